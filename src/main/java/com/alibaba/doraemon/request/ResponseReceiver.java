/*
 * Given the finished Request together with its Response.
 */
package com.alibaba.doraemon.request;

public interface ResponseReceiver {
    void onRequestFinsh(Request request, Response response);
}
