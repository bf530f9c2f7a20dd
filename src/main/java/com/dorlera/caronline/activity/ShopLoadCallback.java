/*
 * Receives the shop list loaded in the background and measures each shop's distance from
 * myLocation. It appends the shops to shopList, sorts them and refreshes the list view, then hands
 * the same list to the map for markers and a POI search. A progress dialog is shown only while
 * isFirstLoad is true, and whatever dialog progressDialog12 holds is dismissed when the result
 * arrives.
 */
package com.dorlera.caronline.activity;

import com.dorlera.caronline.base.BaseAsyncTask;
import com.dorlera.caronline.util.AppUtils;

import java.util.Collections;
import java.util.List;
import java.util.Map;

class ShopLoadCallback implements BaseAsyncTask.ResultListener {

    final XCMapActivity activity;

    ShopLoadCallback(XCMapActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onStart(String msg) {
        // Later loads, made after a touch or a location fix has cleared isFirstLoad, run without a
        // dialog.
        if (activity.isFirstLoad) {
            activity.progressDialog12 = AppUtils.showProgressDialog(activity.activity);
        }
    }

    @Override
    public void onResult(Object result, Boolean success, String msg) {
        // Dismissed before success is checked, so a failed load also clears the dialog and does
        // nothing else.
        if (activity.progressDialog12 != null) {
            activity.progressDialog12.dismiss();
        }
        if (success) {
            List<Map<String, String>> resultList = (List<Map<String, String>>) result;
            if (resultList != null) {
                for (int i = 0; i < resultList.size(); i++) {
                    Map<String, String> infoMap = resultList.get(i);

                    String ns = "0";
                    String ms = "0";

                    // Blank or missing coordinates become "0", so such a shop is measured from
                    // latitude 0, longitude 0.
                    if (infoMap.get("longitude") != null && !infoMap.get("longitude").equals("")) {
                        ms = infoMap.get("longitude");
                    }
                    double mlongitude = Double.valueOf(ms);

                    if (infoMap.get("latitude") != null && !infoMap.get("latitude").equals("")) {
                        ns = infoMap.get("latitude");
                    }
                    double mlatitude = Double.valueOf(ns);

                    // myLocation must already be set when a result arrives; km is stored in the
                    // shop map itself.
                    infoMap.put("km", AppUtils.getDistance(
                            mlatitude,
                            mlongitude,
                            activity.myLocation.latitude,
                            activity.myLocation.longitude));
                    // Entries are appended, so shops from earlier results stay in shopList
                    // alongside these.
                    activity.shopList.add(infoMap);
                }

                if ((activity.shopList != null) && (activity.shopList.size() > 0)) {
                    XCMapActivity.DistanceComparator distanceComparator = activity.new DistanceComparator();
                    Collections.sort(activity.shopList, distanceComparator);
                }
                activity.updateListView();
                
                // mapShopList and shopList now share the same map objects, so later writes to km
                // through either list show in both.
                activity.mapShopList = resultList;
                activity.prepareMapMarkers(true);
                activity.searchPoi(activity.mapShopList);
            }
        }
    }
}
