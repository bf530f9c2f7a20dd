// Stand-in for the Baidu Map SDK's MapStatusUpdate (com.baidu.mapapi.map): a change of zoom and/or centre.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatusUpdate {

    private static final float MIN_ZOOM = 3f;
    private static final float MAX_ZOOM = 21f;

    private final Float zoom;
    private final float zoomBy;
    private final LatLng target;

    MapStatusUpdate(Float zoom, float zoomBy, LatLng target) {
        this.zoom = zoom;
        this.zoomBy = zoomBy;
        this.target = target;
    }

    MapStatus applyTo(MapStatus status) {
        float z = zoom != null ? zoom : status.zoom + zoomBy;
        z = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, z));
        return new MapStatus(z, target != null ? target : status.target);
    }
}
