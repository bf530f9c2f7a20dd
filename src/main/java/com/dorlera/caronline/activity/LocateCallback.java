/*
 * Location callback for the map screen's locate button. It saves the fix to shared preferences and
 * replaces the global session location. It points the activity's appLocation at that session, then
 * recenters the Baidu map on the fix. Every field it reads comes from the same LocationInfo2 built
 * from the BDLocation.
 */
package com.dorlera.caronline.activity;

import android.content.SharedPreferences;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.dorlera.caronline.LocationManager;
import com.dorlera.caronline.MyApplication;
import com.dorlera.caronline.model.LocationInfo2;

class LocateCallback implements LocationManager.LocationCallback {
    final ViewMapLocateClickListener listener;
    LocateCallback(ViewMapLocateClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onLocation(BDLocation location) {
        // Latitude, longitude and address are stored as strings, and commit writes them
        // synchronously before the map is touched.
        SharedPreferences.Editor editor = MyApplication.prefs.edit();
        editor.putString("latitude", String.valueOf(location.getLatitude()));
        editor.putString("longitude", String.valueOf(location.getLongitude()));
        editor.putString("address", location.getAddrStr());
        editor.commit();

        // The session and the activity's appLocation refer to one object, so the map code below
        // reads the new fix.
        MyApplication.session = LocationInfo2.fromBDLocation(location);
        this.listener.activity.appLocation = MyApplication.session;
        MyLocationData.Builder builder = new MyLocationData.Builder();
        builder = builder.accuracy(this.listener.activity.appLocation.radius)
                .direction(100.0F)
                .latitude(this.listener.activity.appLocation.latitude)
                .longitude(this.listener.activity.appLocation.longitude);
        MyLocationData locData = builder.build();
        // Zoom is set at once to 11.5 and the center is then animated, so the pan happens at the
        // new zoom level.
        this.listener.activity.baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(11.5F));
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(new LatLng(this.listener.activity.appLocation.latitude,
                this.listener.activity.appLocation.longitude));
        this.listener.activity.baiduMap.animateMapStatus(u);
    }
}
