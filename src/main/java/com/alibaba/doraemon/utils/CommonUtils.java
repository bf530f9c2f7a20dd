/*
 * Guard for main-thread-only calls: it throws IllegalStateException on any other thread, including
 * threads with no looper.
 */
package com.alibaba.doraemon.utils;

import android.os.Looper;

public class CommonUtils {
    public static void throwExceptionNotMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("must be called on the main thread");
        }
    }
}
