/*
 * Recenters DriveActivity's map on the current location. It sets zoom level 15.5 at once, then
 * animates the center to currentLocation's latitude and longitude. Nothing happens while baiduMap
 * is null.
 */
package com.dorlera.caronline.activity;

import android.view.View;

import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;

class LocateMapListener implements View.OnClickListener {

    LocateMapListener(DriveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        if(activity.baiduMap != null)
        {
            activity.baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(15.5F));
            // currentLocation is read without a null check, so it has to be set whenever baiduMap
            // is.
            MapStatusUpdate mapstatusupdate = MapStatusUpdateFactory.newLatLng(new LatLng(activity.currentLocation.latitude, activity.currentLocation.longitude));
            activity.baiduMap.animateMapStatus(mapstatusupdate);
        }
    }

    final DriveActivity activity;
}
