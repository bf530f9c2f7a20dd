/*
 * Raises the Baidu map zoom by half a level per click, for example from 15.5 to 16.0; nothing
 * happens while the map is null.
 */
package com.dorlera.caronline.activity;

import android.view.View;

import com.baidu.mapapi.map.MapStatusUpdateFactory;

class RescureMapZoomInListener implements View.OnClickListener {

    final RescureMapActivity activity;
    
    RescureMapZoomInListener(RescureMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.baiduMap != null) {
            activity.baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(activity.baiduMap.getMapStatus().zoom + 0.5f));
        }
    }

}
