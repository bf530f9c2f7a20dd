package com.alibaba.doraemon.request;

public interface RetryPolicy {
    int getRetryCount();

    /**
     * Connect and read timeout of one attempt, in milliseconds.
     */
    int getCurrentTimeout();
}
