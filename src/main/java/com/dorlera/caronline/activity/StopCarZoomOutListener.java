/*
 * Zoom-out button handler that lowers the parking map's zoom by 0.5 from its current map status;
 * while baiduMap is null the click does nothing.
 */
package com.dorlera.caronline.activity;

import android.view.View;

import com.baidu.mapapi.map.MapStatusUpdateFactory;

class StopCarZoomOutListener implements View.OnClickListener {
    final StopCarActivity activity;

    StopCarZoomOutListener(StopCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.baiduMap != null) {
            // 缩小
            activity.baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(activity.baiduMap.getMapStatus().zoom - 0.5f));
        }
    }
}
