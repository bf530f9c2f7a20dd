/*
 * Handles a location fix requested from the map screen. It stores the position in shared
 * preferences and the shared session, shows city, district and street in the location text, and
 * moves the map to the position.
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

class MapLocationListener implements LocationManager.LocationCallback {
    final MapLocateClickListener owner;

    MapLocationListener(MapLocateClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onLocation(BDLocation loc) {
        SharedPreferences.Editor editor = MyApplication.prefs.edit();
        editor.putString("latitude", String.valueOf(loc.getLatitude()));
        editor.putString("longitude", String.valueOf(loc.getLongitude()));
        editor.putString("address", loc.getAddrStr());
        editor.commit();
        // The session and the activity's myLocation point to the same LocationInfo2, so later
        // reads of either see this fix.
        MyApplication.session = LocationInfo2.fromBDLocation(loc);
        owner.activity.myLocation = MyApplication.session;
        new MyLocationData.Builder().accuracy(owner.activity.myLocation.radius).direction(100)
                .latitude(owner.activity.myLocation.latitude).longitude(owner.activity.myLocation.longitude).build();
        owner.activity.locationText.setText(MyApplication.session.city + MyApplication.session.district + MyApplication.session.street);
        // The zoom is set to 15.5 at once and then the centre is animated to the fix, so the map
        // ends up zoomed in on the user whatever zoom it had before.
        owner.activity.baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(15.5f));
        MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(new LatLng(owner.activity.myLocation.latitude,
                owner.activity.myLocation.longitude));
        owner.activity.baiduMap.animateMapStatus(msu);
    }
}
