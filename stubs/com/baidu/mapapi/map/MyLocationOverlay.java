// Stand-in for the Baidu Map SDK v2 MyLocationOverlay (com.baidu.mapapi.map): keeps its location data; draws nothing.
package com.baidu.mapapi.map;

public class MyLocationOverlay extends Overlay {

    private LocationData data;

    public MyLocationOverlay(MapView mapView) {
    }

    public void setData(LocationData data) {
        this.data = data;
    }

    public void enableCompass() {
    }
}
