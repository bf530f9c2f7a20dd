// Stand-in for the Baidu Map SDK v2 BMapManager (com.baidu.mapapi): the engine handle MapView.regMapViewListener takes.
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {

    public BMapManager(Context context) {
    }
}
