/*
 * When a finger lifts off the map, converts the touch point to map coordinates and runs a nearby
 * search centred there. The search uses the same page size, radius and keyword as after a location
 * fix.
 */
package com.dorlera.caronline.activity;

import android.graphics.Point;
import android.view.MotionEvent;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;

class MapTouchSearchListener implements BaiduMap.OnMapTouchListener {

    final GasStationMapActivity activity;

    MapTouchSearchListener(GasStationMapActivity target) {
        activity = target;
    }

    @Override
    public void onTouch(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // isLoaded is set even when the search is skipped, which silences the search
            // listener's toasts from then on.
            activity.isLoaded = true;
            int x = (int) event.getX();
            int y = (int) event.getY();
            Point point = new Point(x, y);
            if (activity.baiduMap != null && activity.poiSearch != null) {
                //查询各个点
                //定义经纬度
                LatLng latlng = activity.baiduMap.getProjection().fromScreenLocation(point);
                PoiNearbySearchOption nearbySearch = new PoiNearbySearchOption()
                        .pageCapacity(10).radius(3000).keyword("加油").location(latlng);
                activity.poiSearch.searchNearby(nearbySearch);
            }
        }
    }

}
