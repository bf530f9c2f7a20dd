/*
 * Reacts to each finger lift by turning the touched screen point into a map coordinate and
 * starting a nearby POI search there. It then adds markers for up to ten shops from mapShopList,
 * ranked by distance to that point with DistanceComparator. Shops already in selectedShops are not
 * marked again, and shopCount tracks how many markers were added so the map is reset once the
 * count passes 30. The handler also clears isFirstLoad, which XCMapPoiSearchListener checks before
 * it updates the count text.
 */
package com.dorlera.caronline.activity;

import android.graphics.Point;
import android.util.Log;
import android.view.MotionEvent;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.dorlera.caronline.util.AppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

class MapTouchListener implements BaiduMap.OnMapTouchListener {

    final XCMapActivity activity;

    MapTouchListener(XCMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTouch(MotionEvent event) {
        // Only ACTION_UP reacts, so a drag triggers one search when the finger lifts, not one on
        // every move.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Example: after 28 markers, a touch that adds 10 leaves shopCount at 38, so the next
            // touch clears every overlay and the selection and counts again from 0.
            if (activity.shopCount > 30) {
                activity.shopCount = 0;
                activity.selectedShops.clear();
                activity.baiduMap.clear();
            }

            int x = (int) event.getX();
            int y = (int) event.getY();
            Point p = new Point(x, y);
            // The projection converts pixel coordinates on the map view into a LatLng.
            LatLng currentLatLng = activity.baiduMap.getProjection().fromScreenLocation(p);

            // Asks for up to 10 results per page within a 3000 m radius of the touched point.
            activity.poiSearch.searchNearby((new PoiNearbySearchOption().pageCapacity(10)
                    .radius(3000)
                    .keyword("洗车")
                    .location(currentLatLng)));

            activity.isFirstLoad = false;

            List<Map<String, String>> interList = new ArrayList<Map<String, String>>();
            List<Map<String, String>> mlist = new ArrayList<Map<String, String>>();

            Log.d("driverInfo", "hlistsize:" + activity.selectedShops.size());
            if (activity.mapShopList != null && activity.mapShopList.size() > 0) {
                for (int i = 0; i < activity.mapShopList.size(); i++) {
                    Map<String, String> map = activity.mapShopList.get(i);

                    String ns = "0";
                    String ms = "0";

                    // A missing or empty coordinate falls back to "0", so that shop is measured
                    // from latitude 0, longitude 0; a non-numeric string makes Double.valueOf
                    // throw.
                    if (map.get("longitude") != null && !map.get("longitude").equals("")) {
                        ms = map.get("longitude");
                    }
                    double mlongitude = Double.valueOf(ms);

                    if (map.get("latitude") != null && !map.get("latitude").equals("")) {
                        ns = map.get("latitude");
                    }
                    double mlatitude = Double.valueOf(ns);

                    // put writes into the shared shop map itself. When mapShopList came from
                    // ShopLoadCallback, these are the same objects as in shopList, so their km now
                    // measures from the touched point rather than from myLocation.
                    map.put("km", AppUtils.getDistance(
                            mlatitude,
                            mlongitude,
                            currentLatLng.latitude,
                            currentLatLng.longitude));
                    interList.add(map);
                }

                if ((interList != null) && (interList.size() > 0)) {
                    XCMapActivity.DistanceComparator distanceComparator = activity.new DistanceComparator();
                    Collections.sort(interList, distanceComparator);
                    
                    // the ten nearest shops, or fewer if the list is shorter
                    for (int i = 0; i < 10 && i < interList.size(); i++) {
                        Map<String, String> inMap = interList.get(i);
                        // contains relies on Map.equals, so a shop marked by an earlier touch is
                        // skipped and does not count toward shopCount.
                        if ((activity.selectedShops != null) && (!activity.selectedShops.contains(inMap)))
                        {
                            activity.selectedShops.add(inMap);
                            mlist.add(inMap);
                        }
                    }
                }

                if ((mlist != null) && (mlist.size() > 0)) {
                    System.out.println("mlist.size=" + mlist.size());
                    // shopCount grows only by the shops newly added here; the threshold check
                    // above reads it on the next touch.
                    activity.shopCount += mlist.size();
                    activity.addMarkers(mlist, false);
                }
            }
        }
    }
}
