/*
 * Zooms the map out by half a level per tap, relative to the current zoom, and does nothing while
 * baiduMap is null.
 */
package com.dorlera.caronline.activity;

import android.view.View;

import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;

class XCMapZoomOutClickListener implements View.OnClickListener {

    final XCMapActivity activity;

    XCMapZoomOutClickListener(XCMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.baiduMap != null) {
            MapStatus mapStatus = activity.baiduMap.getMapStatus();
            float zoom = mapStatus.zoom;
            // Example: from 15.5 this asks for 15.0; setMapStatus applies the change without the
            // animation that animateMapStatus would give.
            activity.baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(zoom - 0.5f));
        }
    }
}
