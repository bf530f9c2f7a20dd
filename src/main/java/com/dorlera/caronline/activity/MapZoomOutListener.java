/*
 * Lowers the map zoom by half a level per click from the current status, applied without
 * animation, and does nothing while the map is null; 15.5 becomes 15.0.
 */
package com.dorlera.caronline.activity;

import android.view.View;

import com.baidu.mapapi.map.MapStatusUpdateFactory;

class MapZoomOutListener implements View.OnClickListener {

    final GasStationMapActivity activity;

    MapZoomOutListener(GasStationMapActivity target) {
        activity = target;
    }

    @Override
    public void onClick(View v) {
        if (activity.baiduMap != null) {
            float level = activity.baiduMap.getMapStatus().zoom;
            activity.baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(level - 0.5f));
        }
    }

}
