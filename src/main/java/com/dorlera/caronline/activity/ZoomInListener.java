/*
 * Zooms DriveActivity's map in by half a level per tap, for example from 15.5 to 16.0. The change
 * is applied at once with setMapStatus, and nothing happens while the map is null.
 */
package com.dorlera.caronline.activity;

import android.view.View;

import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;

class ZoomInListener implements View.OnClickListener {

    ZoomInListener(DriveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        if(activity.baiduMap != null)
        {
            MapStatus mapstatus = activity.baiduMap.getMapStatus();
            activity.baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(mapstatus.zoom + 0.5F));
        }
    }

    final DriveActivity activity;
}
