package com.selrovel.protocol.android;

import unnamed.Callback2;

/**
 * Handles a request pushed by the server on a subscribed path; the answer goes to the callback.
 */
public interface Receive<I, O> {
    void apply(I data, Callback2<O> callback);
}
