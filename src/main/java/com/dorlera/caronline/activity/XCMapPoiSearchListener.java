/*
 * Turns POI search results into text markers on the map and, on the first load, fills in the
 * shop-count message and starts the refresh timers. For each POI it inflates a text view and
 * renders the name into a bitmap. It then adds a marker carrying origin and destination strings,
 * which MarkerClickListener reads to start navigation. It also shares shopCount with
 * MapTouchListener, which resets the map once that count exceeds 30.
 */
package com.dorlera.caronline.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.dorlera.caronline.MyApplication;
import com.dorlera.caronline.R;

import java.util.List;
import java.util.Map;

class XCMapPoiSearchListener implements OnGetPoiSearchResultListener {

    final XCMapActivity activity;
    final List shops;

    XCMapPoiSearchListener(XCMapActivity activity, List shops) {
        this.activity = activity;
        this.shops = shops;
    }

    @Override
    public void onGetPoiResult(PoiResult res) {
        System.out.println("res.getTotalPoiNum=" + res.getTotalPoiNum());
        // 如果信息量为0或为null,不做任何操作
        if (null != res && res.getTotalPoiNum() > 0
                && activity.baiduMap != null) {
            // Only the POIs on the returned page are drawn, at most the page capacity the search
            // requested.
            List<PoiInfo> list = res.getAllPoi();
            for (PoiInfo marker : list) {
                Log.d("MyMain", marker.name);
                TextView mapText = null;
                // A fresh view is inflated with no parent for each POI, so each marker gets its
                // own bitmap.
                View v = LayoutInflater.from(MyApplication.appContext).inflate(R.layout.mapviewtextview, null);
                mapText = (TextView) v.findViewById(R.id.mapview_textview);
                for (int i = 0; i < shops.size(); i++) {
                    if (((Map) shops.get(i)).get("shopName") != null
                            && marker.name != null
                            && ((String) ((Map) shops
                            .get(i)).get("shopName"))
                            .equals(marker.name)) {

                    }
                }
                Bitmap viewBitmap = null;
                if (mapText != null && marker.name != null
                        && marker.name.length() > 0) {
                    // The non-breaking spaces pad the name on both sides inside the label.
                    mapText.setText(Html.fromHtml("&nbsp;&nbsp;" + marker.name
                            + "&nbsp;&nbsp;"));
                    mapText.setDrawingCacheEnabled(true);
                    // UNSPECIFIED specs let the text take its natural size; layout then applies
                    // that size so the drawing cache has non-zero bounds to capture.
                    mapText.measure(
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                    mapText.layout(0, 0, mapText.getMeasuredWidth(),
                            mapText.getMeasuredHeight());
                    mapText.setGravity(Gravity.CENTER_HORIZONTAL);
                    mapText.buildDrawingCache();

                    if (null != mapText.getDrawingCache()) {
                        // createBitmap copies the cache, so turning the cache off below does not
                        // affect the marker image.
                        viewBitmap = Bitmap
                                .createBitmap(mapText.getDrawingCache());
                    }
                    mapText.setDrawingCacheEnabled(false);
                }

                // Without a bitmap or without carLocation no marker is added, yet shopCount still
                // rises for this POI below.
                if (viewBitmap != null && activity.carLocation != null) {

                    BitmapDescriptorFactory factory = new BitmapDescriptorFactory();
                    BitmapDescriptor bmp = factory.fromBitmap(viewBitmap);

                    OverlayOptions bounceOption = new MarkerOptions().position(marker.location)
                            .icon(bmp)
                            .zIndex(5);
                    // zIndex 5 sets this marker's stacking order among the map overlays.
                    Marker markerShop = (Marker) activity.baiduMap.addOverlay(bounceOption);
                    Bundle bundle = new Bundle();
                    // Stored as "lat,lng", for example "31.2,121.4", the form the navigation URI
                    // in MarkerClickListener is built from.
                    bundle.putString("origin", activity.carLocation.latitude + ","
                            + activity.carLocation.longitude);
                    bundle.putString("destination", marker.location.latitude + ","
                            + marker.location.longitude);
                    markerShop.setExtraInfo(bundle);
                }

                activity.shopCount++;
            }

        }

        // Runs even when the search returned nothing, as long as isFirstLoad is still set.
        if (activity.isFirstLoad) {
            if (res != null && res.getTotalPoiNum() >= 0) {
                // The count shown is the page capacity plus shopLimit; for example, a capacity of
                // 10 adds 10 to shopLimit.
                activity.shopCountText.setText("亲 ～ 已为您在附近找到"
                        + (res.getCurrentPageCapacity() + XCMapActivity.shopLimit) + "个洗车点，点击洗车点即可进入百度导航哦！");
            } else {
                activity.shopCountText.setText("亲 ～ 已为您在附近找到"
                        + XCMapActivity.shopLimit + "个洗车点，点击洗车点即可进入百度导航哦！");
            }
            // Timers start only on the first load, because the touch and locate handlers clear
            // isFirstLoad.
            activity.startRefreshTimers();
        }
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult result) {

    }
}
