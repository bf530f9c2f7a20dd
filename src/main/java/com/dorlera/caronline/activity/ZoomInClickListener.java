/*
 * Raises the map zoom by 0.5 from its current level, for example 11.5 to 12.0, and ignores clicks
 * while the map is null.
 */
package com.dorlera.caronline.activity;

import android.view.View;

import com.baidu.mapapi.map.MapStatusUpdateFactory;

class ZoomInClickListener implements android.view.View.OnClickListener {
    final ViewMapActivity activity;
    ZoomInClickListener(ViewMapActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        if (activity.baiduMap != null) {
            activity.baiduMap
                    .setMapStatus(MapStatusUpdateFactory.zoomTo(activity.baiduMap
                            .getMapStatus().zoom + 0.5f));
        }
    }
}
