// Stand-in for the Baidu Map SDK v2 MapController (com.baidu.mapapi.map): moves the MapView's map status.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MapController {

    private final MapView mapView;

    MapController(MapView mapView) {
        this.mapView = mapView;
    }

    public void setZoom(float zoom) {
        mapView.getMap().setMapStatus(MapStatusUpdateFactory.zoomTo(zoom));
    }

    public void setCenter(GeoPoint point) {
        mapView.getMap().setMapStatus(MapStatusUpdateFactory.newLatLng(
                new LatLng(point.getLatitudeE6() / 1e6, point.getLongitudeE6() / 1e6)));
    }

    public void animateTo(GeoPoint point) {
        setCenter(point);
        mapView.moved();
    }
}
