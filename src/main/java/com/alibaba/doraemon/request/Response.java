/*
 * Outcome of one Request as ResponseReceiver gets it: success flag, HTTP status, error text,
 * headers and a body that can be reread.
 */
package com.alibaba.doraemon.request;

import java.util.Map;

public interface Response {
    boolean isSuccess();

    int getStatusCode();

    String getErrorDescription();

    Map<String, String> getResponseHeaders();

    String getResponseHeader(String name);

    RequestInputStream getResponseBody();
}
