package com.alibaba.doraemon.request;

public interface InnerRequestListener {
    /**
     * state is the ordinal of the request's state: 1 waiting, 2 started.
     */
    void onRequestStateListener(Request request, int state);

    void onProgressListener(Request request, int progress);
}
