/*
 * Takes a location result for StopCarActivity and saves it to shared preferences and to
 * MyApplication.session. When the map exists, it also recentres the map and starts a nearby
 * parking search. It reaches the activity through the owning StopCarLocateClickListener.
 */
package com.dorlera.caronline.activity;

import android.content.SharedPreferences;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.dorlera.caronline.LocationManager;
import com.dorlera.caronline.MyApplication;
import com.dorlera.caronline.model.LocationInfo2;

class StopCarLocationCallback implements LocationManager.LocationCallback {

    final StopCarLocateClickListener owner;

    StopCarLocationCallback(StopCarLocateClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onLocation(BDLocation location) {
        // The refreshing flag is raised before any search starts, as StopCarMapTouchListener also
        // does before its own search.
        owner.activity.refreshing = true;
        SharedPreferences.Editor editor = MyApplication.prefs.edit();
        editor.putString("latitude", String.valueOf(location.getLatitude()));
        editor.putString("longitude", String.valueOf(location.getLongitude()));
        editor.putString("address", location.getAddrStr());
        // commit writes synchronously on this thread. Coordinates are stored as text, so a
        // latitude of 31.2 is saved as "31.2".
        editor.commit();

        MyApplication.session = LocationInfo2.fromBDLocation(location);
        // The activity and MyApplication.session hold the same LocationInfo2 instance.
        owner.activity.location = MyApplication.session;

        if (owner.activity.baiduMap != null) {
            // The zoom is applied at once; the pan that follows is animated.
            owner.activity.baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(17.5F));
            MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(new LatLng(owner.activity.location.latitude,
                    owner.activity.location.longitude));
            owner.activity.baiduMap.animateMapStatus(mapStatusUpdate);

            // Asks for one page of up to 10 results within 3 * 1000 = 3000 metres of the new
            // location, using the keyword 停车.
            owner.activity.nearbySearch.searchNearby(new PoiNearbySearchOption().pageCapacity(10).radius(3 * 1000).keyword("停车")
                    .location(new LatLng(owner.activity.location.latitude, owner.activity.location.longitude)));
        }
    }

}
