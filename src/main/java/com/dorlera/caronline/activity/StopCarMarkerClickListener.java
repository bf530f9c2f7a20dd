/*
 * Marker click handler on the parking map that starts Baidu Map driving directions. It reads the
 * origin and destination strings stored in the marker's extra bundle and builds an intent URI for
 * the map app. That intent is started with a slide animation, and if no app can handle it the user
 * is told to install Baidu Map.
 */
package com.dorlera.caronline.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.dorlera.caronline.R;
import com.dorlera.caronline.util.AppUtils;

class StopCarMarkerClickListener implements BaiduMap.OnMarkerClickListener {
    final StopCarActivity activity;

    StopCarMarkerClickListener(StopCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        Bundle bundle = marker.getExtraInfo();
        // Markers without an extra bundle do nothing on click.
        if (bundle != null) {
            AppUtils.showToast(activity.context, "正在进入百度导航...");
            try {
                // Intent.getIntent parses the URI string; origin and destination are "lat,lng"
                // strings written by StopCarPoiSearchListener.
                Intent intent = Intent.getIntent("intent://map/direction?" +
                        "origin=" + bundle.getString("origin") +
                        "&destination=" + bundle.getString("destination") +
                        "&mode=driving&" +
                        "src=com.dorlera.caronline#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
                activity.startActivity(intent);  // 启动调用
                activity.overridePendingTransition(R.anim.push_left_in,
                        R.anim.push_left_out);
            } catch (ActivityNotFoundException e) {
                AppUtils.showToast(activity.context, "您手机未安装百度地图，无法为您导航，请尽快安装哦！");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Returning false leaves the click unconsumed, so the map's default marker handling still
        // runs.
        return false;
    }
}
