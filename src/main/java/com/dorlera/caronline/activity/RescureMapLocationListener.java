/*
 * Applies a new location fix to the rescue map screen. It stores latitude, longitude and address
 * in shared preferences, then replaces the application's session with a LocationInfo2 built from
 * the fix and shares it with the activity. It then updates the position and arrival-time texts and
 * centres the map. Its activity field is the locate click listener, so the map activity is reached
 * as activity.activity.
 */
package com.dorlera.caronline.activity;

import android.content.SharedPreferences;
import android.text.Html;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.dorlera.caronline.LocationManager;
import com.dorlera.caronline.MyApplication;
import com.dorlera.caronline.model.LocationInfo2;
import com.dorlera.caronline.util.AppUtils;
import com.dorlera.caronline.util.RandomTimeUtil;

class RescureMapLocationListener implements LocationManager.LocationCallback {

    final RescureMapLocateClickListener activity;

    RescureMapLocationListener(RescureMapLocateClickListener activity) {
        this.activity = activity;
    }
    
    @Override
    public void onLocation(BDLocation location) {
     // 保存坐标位置
        SharedPreferences.Editor editor = MyApplication.prefs.edit();
        // Coordinates are stored as strings, and commit writes them synchronously before the
        // session is replaced.
        editor.putString("latitude",
                String.valueOf(location.getLatitude()));
        editor.putString("longitude",
                String.valueOf(location.getLongitude()));
        editor.putString("address",
                location.getAddrStr());
        editor.commit();

        MyApplication.session = LocationInfo2
                .fromBDLocation(location);
        activity.activity.locationInfo = MyApplication.session;

        MyLocationData locData = new MyLocationData.Builder()
                .accuracy(activity.activity.locationInfo.radius)// 设置定位数据的精度信息
                .direction(100)// 设置定位数据的方向信息
                .latitude(
                        activity.activity.locationInfo.latitude)
                .longitude(
                        activity.activity.locationInfo.longitude)
                .build();
        
        // Street text appears only when the session has a non-empty address string; otherwise a
        // fixed no-location message is shown.
        if (activity.activity.locationInfo != null
                && !AppUtils.isEmpty(activity.activity.locationInfo.addrStr)) {
           
            activity.activity.positionText.setText(Html
                    .fromHtml("您现位于:"
                            + activity.activity.locationInfo.street
                            + activity.activity.locationInfo.streetNumber
                            + "</font>"));
            
        } else {
            activity.activity.positionText.setText("暂未位置信息");
        }
        // The arrival-time text comes from RandomTimeUtil each time a fix arrives.
        activity.activity.timerText.setText(Html
                .fromHtml("救援预计到达:<font>"
                        + RandomTimeUtil.currentTimeText()
                        + "</font>"));

        // The zoom level is set at once to 15.5, and then the centre animates to the fix's
        // coordinates.
        activity.activity.baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(15.5f));
        MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(new LatLng(
                activity.activity.locationInfo.latitude,
                activity.activity.locationInfo.longitude));
        activity.activity.baiduMap.animateMapStatus(msu);
    }
    
    

}
