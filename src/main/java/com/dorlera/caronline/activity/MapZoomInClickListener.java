/*
 * Zooms DriverMapActivity's map in by half a level per tap, reading the current zoom each time, so
 * 15.5 becomes 16.0; nothing happens before the map exists.
 */
package com.dorlera.caronline.activity;

import android.view.View;

import com.baidu.mapapi.map.MapStatusUpdateFactory;

class MapZoomInClickListener implements View.OnClickListener {
    final DriverMapActivity activity;

    MapZoomInClickListener(DriverMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.baiduMap != null) {
            activity.baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(activity.baiduMap.getMapStatus().zoom + 0.5f));
        }
    }
}
