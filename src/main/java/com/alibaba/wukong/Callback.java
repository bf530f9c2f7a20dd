package com.alibaba.wukong;

/**
 * Result of an asynchronous SDK call. The SDK delivers all three on the main thread.
 */
public interface Callback<T> {

    void onSuccess(T result);

    void onException(String code, String reason);

    void onProgress(T data, int progress);
}
