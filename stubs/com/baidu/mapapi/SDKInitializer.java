// Stand-in for the Baidu Map SDK's SDKInitializer (com.baidu.mapapi): the real one loads the native map engine;
// the map stand-ins need none.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    public static void initialize(Context context) {
    }
}
