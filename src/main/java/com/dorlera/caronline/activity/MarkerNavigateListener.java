/*
 * Starts driving directions in the Baidu map app when a marker with an extra bundle is tapped,
 * using the origin and destination strings stored by the POI search listener. A missing app is
 * reported with a toast and any other exception is only printed.
 */
package com.dorlera.caronline.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.dorlera.caronline.R;
import com.dorlera.caronline.util.AppUtils;

class MarkerNavigateListener implements BaiduMap.OnMarkerClickListener {

    final GasStationMapActivity activity;

    MarkerNavigateListener(GasStationMapActivity target) {
        activity = target;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        Bundle data = marker.getExtraInfo();
        if (data != null) {
            AppUtils.showToast((Context) activity.context, "正在进入百度导航...");
            try {
                String origin = data.getString("origin");
                String destination = data.getString("destination");
                String path = "intent://map/direction?origin=" + origin + "&destination=" + destination
                        + "&mode=driving&src=com.dorlera.caronline" +
                        "#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end";
                Intent intent = Intent.getIntent(path);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            } catch (ActivityNotFoundException ex) {
                AppUtils.showToast((Context) activity.context, "您手机未安装百度地图，无法为您导航，请尽快安装哦！");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Returning false leaves the click unconsumed, so the map's own marker handling still
        // runs.
        return false;
    }

}
