package com.selrovel.protocol.android;

/**
 * Receives the answer to a request sent with LWP.ask.
 */
public interface Reply<T> {
    void on(T data);
}
