/*
 * Handles a fresh location fix. It saves latitude, longitude and address to shared preferences and
 * updates the session and the activity's carLocation and myLocation. It then recentres the map at
 * zoom 15.5, clears the marked shops and searches for nearby car-wash POIs around the new point.
 * It also clears isFirstLoad, so ShopLoadCallback skips its progress dialog and
 * XCMapPoiSearchListener skips its count text and timers.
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

class XCMapLocationCallback implements LocationManager.LocationCallback {

    final XCMapLocateClickListener locateClick;

    XCMapLocationCallback(XCMapLocateClickListener locateClick) {
        this.locateClick = locateClick;
    }

    @Override
    public void onLocation(BDLocation location) {
        locateClick.activity.isFirstLoad = false;

        SharedPreferences.Editor editor = MyApplication.prefs.edit();
        // Coordinates are stored as strings, so a latitude of 31.23 is saved as "31.23".
        String latitude = String.valueOf(location.getLatitude());
        String longitude = String.valueOf(location.getLongitude());
        String address = location.getAddrStr();
        editor.putString("latitude", latitude);
        editor.putString("longitude", longitude);
        editor.putString("address", address);
        // commit writes synchronously on the calling thread.
        editor.commit();

        MyApplication.session = LocationInfo2.fromBDLocation(location);
        // carLocation must be set before the search below. XCMapPoiSearchListener adds markers only
        // when carLocation is present.
        locateClick.activity.carLocation = MyApplication.session;
        // myLocation is derived from carLocation, so both describe the same fix.
        locateClick.activity.myLocation = LocationInfo2.toMyLocationData(locateClick.activity.carLocation);
        LatLng myLatLng = new LatLng(locateClick.activity.myLocation.latitude, locateClick.activity.myLocation.longitude);

        // Without a map, the preferences and fields are still updated and the search still runs.
        if (locateClick.activity.baiduMap != null) {
            locateClick.activity.baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(15.5f));// 设置地图放大比例
            MapStatusUpdate myPoint = MapStatusUpdateFactory.newLatLng(myLatLng);
            locateClick.activity.baiduMap.animateMapStatus(myPoint);
        }
        
        // 把标记过的洗车点清除
        locateClick.activity.selectedShops.clear();
        // Runs after selectedShops is cleared, so no shop counts as already marked.
        locateClick.activity.prepareMapMarkers(false);

        // Same search shape as the map-touch search: 10 results per page within 3000 m, centred on
        // the new fix.
        locateClick.activity.poiSearch.searchNearby((new PoiNearbySearchOption().pageCapacity(10)
                .radius(3000)
                .keyword("洗车")
                .location(myLatLng)));
    }
}
