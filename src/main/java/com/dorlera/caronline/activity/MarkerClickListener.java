/*
 * Starts driving directions in the external map app when the user taps a marker that carries
 * origin and destination extras.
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

class MarkerClickListener implements BaiduMap.OnMarkerClickListener {

    final XCMapActivity activity;

    MarkerClickListener(XCMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        Bundle bundle = marker.getExtraInfo();

        // Only markers given an extra-info Bundle start navigation, such as those
        // XCMapPoiSearchListener creates with "lat,lng" strings under origin and destination.
        // Other markers fall through to return false.
        if (null != bundle) {
            AppUtils.showToast((Context) activity.context, "正在进入百度导航...");

            try {
                String url = "intent://map/direction?origin="
                        + bundle.getString("origin")
                        + "&destination="
                        + bundle.getString("destination")
                        + "&mode=driving&src=com.dorlera.caronline#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end";
                // Intent.getIntent parses the intent: URI; a malformed string throws
                // URISyntaxException, which the generic handler below catches.
                Intent intent = Intent.getIntent(url);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            } catch (ActivityNotFoundException e) {
                AppUtils.showToast((Context) activity.context, "您手机未安装百度地图，无法为您导航，请尽快安装哦！");
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return false;
    }
}
