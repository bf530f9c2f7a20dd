/*
 * Turns nearby POI search results into labelled markers on the activity's map. Each POI name is
 * drawn into an inflated TextView, snapshotted as a bitmap and added as a marker. Each marker's
 * extra bundle carries the origin and destination coordinates that MarkerNavigateListener reads. A
 * counter shared through the activity clears the map once it passes 30, and a toast runnable is
 * scheduled one second after each non-empty page. The activity's isLoaded flag decides whether
 * not-found toasts appear.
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

class GasStationPoiSearchListener implements OnGetPoiSearchResultListener {

    final GasStationMapActivity activity;

    GasStationPoiSearchListener(GasStationMapActivity target) {
        activity = target;
    }

    @Override
    public void onGetPoiResult(PoiResult result) {
        System.out.println("result=" + result);
        // Not-found toasts appear only while isLoaded is false; once a touch or a location fix has
        // set it, errors are not toasted.
        if ((result == null || result.error != SearchResult.ERRORNO.NO_ERROR) && !activity.isLoaded) {
            System.out.println("onGetPoiResult=" + result.error.toString());
            Toast.makeText(activity.activity, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
            return;
        }
        //获取POI检索结果
        System.out.println("result.num=" + result.getTotalPoiNum());
        // An empty page returns here, so no toast runnable is scheduled for it.
        if (result == null || result.getTotalPoiNum() <= 0) return;
        for (PoiInfo info : result.getAllPoi()) {
            // counter grows for every POI seen, drawn or not. When it exceeds 30, all overlays are
            // cleared before the next marker, so the 32nd POI since the last clear starts a fresh
            // map.
            if (activity.counter > 30) {
                activity.counter = 0;
                activity.baiduMap.clear();
            }
            LayoutInflater inflater = LayoutInflater.from(MyApplication.appContext);
            View myView = inflater.inflate(R.layout.mapviewtextview, null);
            TextView mapTextView = (TextView) myView.findViewById(R.id.mapview_textview);
            Bitmap bitmap = null;
            if (mapTextView != null && info.name != null && info.name.length() > 0) {
                mapTextView.setText("   " + info.name + "   ");
                // Measuring with UNSPECIFIED gives the label its natural text size, and layout
                // applies that size, since a view never attached to a window otherwise has no
                // bounds to draw.
                mapTextView.measure(View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                        .makeMeasureSpec(0,
                                View.MeasureSpec.UNSPECIFIED));
                mapTextView.layout(0, 0, mapTextView.getMeasuredWidth(),
                        mapTextView.getMeasuredHeight());
                mapTextView.setGravity(Gravity.CENTER_HORIZONTAL);
                mapTextView.buildDrawingCache();
                // A null drawing cache leaves bitmap null, and that POI then gets no marker.
                if (mapTextView.getDrawingCache() != null) {
                    bitmap = Bitmap.createBitmap(mapTextView
                            .getDrawingCache());
                }
                mapTextView.setDrawingCacheEnabled(false);
            }
            if (bitmap != null) {
                BitmapDescriptorFactory factory = new BitmapDescriptorFactory();
                BitmapDescriptor mCurrentMarker = factory.fromBitmap(bitmap);
                MarkerOptions options = new MarkerOptions()
                        .position(info.location).icon(mCurrentMarker)
                        .zIndex(5);
                Marker marker = (Marker) activity.baiduMap.addOverlay(options);
                Bundle data = new Bundle();
                // Both points are stored as "latitude,longitude" strings, which
                // MarkerNavigateListener splices directly into the navigation URI.
                data.putString("origin", activity.myLocation.latitude + "," + activity.myLocation.longitude);
                data.putString("destination", info.location.latitude + "," + info.location.longitude);
                marker.setExtraInfo(data);
            }
            activity.counter++;
        }
        // The runnable reference in pendingRunnable is replaced on each page and runs on the
        // handler after 1000 ms.
        activity.pendingRunnable = new PoiToastRunnable(this, result);
        activity.handler.postDelayed(activity.pendingRunnable, 1000);
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult result) {
        // A failed detail lookup is toasted only while isLoaded is false; successful results are
        // ignored.
        if (result.error != SearchResult.ERRORNO.NO_ERROR && !activity.isLoaded) {
            System.out.println("onGetPoiDetailResult=" + result.error.toString());
            Toast.makeText(activity.activity, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
        }
    }

}
