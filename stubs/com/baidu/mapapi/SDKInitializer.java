// Stand-in for the Baidu Map SDK's SDKInitializer (com.baidu.mapapi): the real one loads the native map engine;
// this one only records that it ran.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    private static boolean initialized;

    public static void initialize(Context context) {
        initialized = true;
    }

    /** Test hook: whether initialize(Context) has run. */
    public static boolean isInitialized() {
        return initialized;
    }
}
