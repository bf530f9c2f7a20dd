// Stand-in for the Baidu Map SDK's InfoWindow (com.baidu.mapapi.map): a pop-up kept by BaiduMap; nothing draws it.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class InfoWindow {

    final BitmapDescriptor bitmap;
    final LatLng position;
    final int yOffset;
    final OnInfoWindowClickListener listener;

    public InfoWindow(BitmapDescriptor bitmap, LatLng position, int yOffset, OnInfoWindowClickListener listener) {
        this.bitmap = bitmap;
        this.position = position;
        this.yOffset = yOffset;
        this.listener = listener;
    }

    /** Test hook: taps the window as a user would. */
    public void performClick() {
        if (listener != null)
            listener.onInfoWindowClick();
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick();
    }
}
