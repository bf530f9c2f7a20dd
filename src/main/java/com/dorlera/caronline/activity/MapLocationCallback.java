/*
 * Handles a location fix for the map activity. It marks the activity loaded and saves latitude,
 * longitude and address to shared preferences. It then stores the fix as the app-wide session and
 * as the activity's myLocation, moves the map there, and starts a nearby POI search around it.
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

class MapLocationCallback implements LocationManager.LocationCallback {

    final LocateClickListener source;

    MapLocationCallback(LocateClickListener caller) {
        source = caller;
    }

    @Override
    public void onLocation(BDLocation location) {
        // Setting isLoaded suppresses the search listener's not-found toasts and the delayed count
        // toast.
        source.activity.isLoaded = true;
        //保存位置信息
        SharedPreferences.Editor editor = MyApplication.prefs.edit();
        editor.putString("latitude", String.valueOf(location.getLatitude()));
        editor.putString("longitude", String.valueOf(location.getLongitude()));
        editor.putString("address", location.getAddrStr());
        editor.commit();
        MyApplication.session = LocationInfo2.fromBDLocation(location);
        source.activity.myLocation = MyApplication.session;

        //设置缩放级别
        source.activity.baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(15.5f));
        MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(new LatLng(source.activity.myLocation.latitude,
                source.activity.myLocation.longitude));
        source.activity.baiduMap.animateMapStatus(msu);
        //查询各个点
        //定义经纬度
        PoiNearbySearchOption nearbySearch = new PoiNearbySearchOption()
                .pageCapacity(10).radius(3000).keyword("加油").location(new LatLng(
                        source.activity.myLocation.latitude, source.activity.myLocation.longitude));
        source.activity.poiSearch.searchNearby(nearbySearch);
    }

}
