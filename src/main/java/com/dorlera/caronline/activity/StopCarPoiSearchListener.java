/*
 * Draws parking POI search results as map markers. Each icon is a bitmap rendered from an inflated
 * text label of the place name. Each marker carries a bundle with the activity's location as
 * origin and the POI as destination, for StopCarMarkerClickListener. The activity's refreshCount
 * grows by one per POI and clears the whole map once it passes 30. After drawing, a
 * PoiMarkerTipRunnable is posted on the activity's handler to run one second later.
 */
package com.dorlera.caronline.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.dorlera.caronline.MyApplication;
import com.dorlera.caronline.R;

class StopCarPoiSearchListener implements OnGetPoiSearchResultListener {
    final StopCarActivity activity;
    StopCarPoiSearchListener(StopCarActivity activity){
        this.activity = activity;
    }

    @Override
    public void onGetPoiResult(PoiResult result) {
        System.out.println("result=" + result);
        // && binds tighter than ||, so this branch runs for a non-null, error-free result, or
        // whenever refreshing is set even if the search failed.
        if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR || activity.refreshing) {
            System.out.println("result.num=" + result.getTotalPoiNum());
            if (result != null && result.getTotalPoiNum() > 0) {
                for (PoiInfo info : result.getAllPoi()) {
                    // Checked before each POI: once refreshCount reaches 31, the map is cleared
                    // and counting restarts before the next marker. Clearing removes every overlay
                    // on the map, not only parking markers.
                    if (activity.refreshCount > 30) {
                        activity.refreshCount = 0;
                        activity.baiduMap.clear();
                    }
                    View view = LayoutInflater.from(MyApplication.appContext).inflate(R.layout.mapviewtextview, null);
                    TextView textView = (TextView) view.findViewById(R.id.mapview_textview);
                    Bitmap bitmap = null;
                    // “停车点”标识
                    if (textView != null && info.name != null && info.name.length() > 0) {
                        // 文本内容前后各加3个空格
                        textView.setText("   " + info.name + "   ");
                        // The inflated view is never attached to a window, so it is measured with
                        // UNSPECIFIED and laid out by hand to its text size; without this the
                        // drawing cache would be empty.
                        textView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                        textView.layout(0, 0, textView.getMeasuredWidth(), textView.getMeasuredHeight());
                        // 布局方式：水平居中
                        textView.setGravity(Gravity.CENTER_HORIZONTAL);
                        textView.buildDrawingCache();
                        if (textView.getDrawingCache() != null) {
                            // createBitmap copies the cache, so the marker bitmap outlives the
                            // cache being disabled just below.
                            bitmap = Bitmap.createBitmap(textView.getDrawingCache());
                        }
                        textView.setDrawingCacheEnabled(false);
                    }
                    // A POI with a null or empty name, or an empty drawing cache, gets no marker
                    // but still counts toward refreshCount.
                    if (bitmap != null) {
                        new BitmapDescriptorFactory();
                        BitmapDescriptor descriptor = BitmapDescriptorFactory.fromBitmap(bitmap);
                        MarkerOptions markerOverlay = new MarkerOptions()
                                .position(info.location)
                                .icon(descriptor)
                                .zIndex(5);

                        Marker marker = (Marker) activity.baiduMap.addOverlay(markerOverlay);

                        // 路径规划数据
                        Bundle bundle = new Bundle();
                        // Coordinates are joined as "lat,lng", the form the marker click listener
                        // puts into the direction URI.
                        bundle.putString("origin", activity.location.latitude + "," + activity.location.longitude);
                        bundle.putString("destination", info.location.latitude + "," + info.location.longitude);
                        marker.setExtraInfo(bundle);
                    }
                    activity.refreshCount++;
                }
                // Each result replaces pendingRunnable, and the tip uses this result's page
                // capacity.
                activity.pendingRunnable = new PoiMarkerTipRunnable(this, result);
                activity.handler.postDelayed(activity.pendingRunnable, 1000);
            }
        } else {
            System.out.println("onGetPoiResult=" + result.error.toString());
            Toast.makeText(activity.activity, "抱歉，未找到结果", Toast.LENGTH_SHORT)
                    .show();
        }
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult result) {
        // Detail results are used only to report errors, and only while the activity is not
        // refreshing.
        if (result.error != SearchResult.ERRORNO.NO_ERROR) {
            if (!activity.refreshing) {
                System.out.println("onGetPoiDetailResult=" + result.error.toString());
                Toast.makeText(activity.activity, "抱歉，未找到结果", Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }
}
