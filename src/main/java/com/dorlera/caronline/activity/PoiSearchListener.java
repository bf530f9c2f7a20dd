/*
 * Handles POI search results for the address search screen: it dismisses the progress dialog and,
 * when the result holds any POIs, stores them on the activity and feeds them to the address
 * adapter; detail results are ignored.
 */
package com.dorlera.caronline.activity;

import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;

class PoiSearchListener implements OnGetPoiSearchResultListener{
    final SearchAddressActivity activity;

    PoiSearchListener(SearchAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGetPoiResult(PoiResult poiResult) {
        activity.dismissProgressDialog();
        // A null or empty POI list leaves the previous poiResults and adapter data untouched.
        if (poiResult.getAllPoi() != null && poiResult.getAllPoi().size() > 0) {
            //获取POI检索结果
            activity.poiResults = poiResult.getAllPoi();
            activity.addressAdapter.setData(activity.poiResults);
        }
    }
    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

    }
}
