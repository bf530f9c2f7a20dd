/*
 * Moves the parking search to wherever the user lifts a finger on StopCarActivity's map. The touch
 * point is converted to map coordinates and a nearby search is run around it.
 */
package com.dorlera.caronline.activity;

import android.graphics.Point;
import android.view.MotionEvent;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;

class StopCarMapTouchListener implements BaiduMap.OnMapTouchListener {

    final StopCarActivity activity;

    StopCarMapTouchListener(StopCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTouch(MotionEvent event) {
        // Only the lift is handled; down and move events are ignored, so a drag triggers a single
        // search.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            activity.refreshing = true;

            int x = (int) event.getX();
            int y = (int) event.getY();

            Point centerPoint = new Point(x, y);

            if (activity.baiduMap != null) {
                // The point is the raw touch position in screen pixels, truncated to int before
                // projection.
                LatLng centerLatLng = activity.baiduMap.getProjection().fromScreenLocation(centerPoint);
                activity.nearbySearch
                        .searchNearby(new PoiNearbySearchOption().pageCapacity(10).radius(3 * 1000).keyword("停车").location(centerLatLng));
            }
        }
    }

}
