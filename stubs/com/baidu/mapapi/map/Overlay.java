// Stand-in for the Baidu Map SDK's Overlay (com.baidu.mapapi.map): base of the v3 Marker and of the v2
// MyLocationOverlay/ItemizedOverlay (both SDK generations use this class name).
package com.baidu.mapapi.map;

import android.os.Bundle;

public abstract class Overlay {

    private Bundle extraInfo;

    public void setExtraInfo(Bundle extraInfo) {
        this.extraInfo = extraInfo;
    }

    public Bundle getExtraInfo() {
        return extraInfo;
    }
}
