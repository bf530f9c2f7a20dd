/*
 * Turns a loaded shop list into labeled markers on the Baidu map. On result it dismisses progress
 * and sets zoom to 11.5. For each placeable shop it renders a label with the shop name and member
 * price into a bitmap used as the marker icon. Each marker carries a bundle with 4Sshop true and
 * the maintainId, which MapMarkerClickListener reads on tap.
 */
package com.dorlera.caronline.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.dorlera.caronline.MyApplication;
import com.dorlera.caronline.R;
import com.dorlera.caronline.base.BaseAsyncTask;
import com.dorlera.caronline.model.Shop;

import java.util.List;

class ShopMarkerCallback implements BaseAsyncTask.ResultListener {
    final ViewMapActivity activity;
    ShopMarkerCallback(ViewMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(String messages) {
        activity.showProgressDialog();
    }

    @Override
    public void onResult(Object results, Boolean isSuccess, String error) {
        activity.dismissProgressDialog();
        if(activity.baiduMap!=null){
            activity.baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(11.5f));
        }

        // Only the instanceof check decides whether markers are drawn; any result that is not a
        // List just leaves the dismissed dialog and new zoom.
        if(results instanceof List){
            List<Shop> shops = (List<Shop>)results;
            for(Shop shop:shops){
                // Shops with latitude or longitude at zero or below are skipped, so a shop at 0, 0
                // gets no marker.
                if(shop.latitude>0&&shop.longitude>0){
                    LatLng latLng = new LatLng(shop.latitude,shop.longitude);
                    LayoutInflater mLayoutInflater = LayoutInflater.from(MyApplication.appContext);
                    View labelView = mLayoutInflater.inflate(R.layout.mapviewtextview, null);
                    TextView tv = (TextView) labelView.findViewById(R.id.mapview_textview);
                    Bitmap bmp =null;
                    // A shop with a null or empty name gets no bitmap and therefore no marker.
                    if(tv!=null&&shop.shopName!=null&&shop.shopName.length()>0){
                        tv.setText(Html.fromHtml("<font >&nbsp;&nbsp;"+ shop.shopName + "</font> <font color=red>￥"+shop.memberPrice+"</font>&nbsp;&nbsp;"));
                        tv.setDrawingCacheEnabled(true);
                        // The label is measured with unspecified size and laid out at that size,
                        // giving it real dimensions before its drawing cache is built.
                        tv.measure(View.MeasureSpec.makeMeasureSpec(0, 0),View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED));
                        tv.layout(0, 0, tv.getMeasuredWidth(), tv.getMeasuredHeight());
                        tv.setGravity(1);
                        tv.buildDrawingCache(true);
                        // The cached bitmap is copied before caching is disabled, because
                        // disabling it destroys the cache.
                        bmp = Bitmap.createBitmap(tv.getDrawingCache());
                        tv.setDrawingCacheEnabled(false);
                    }
                    if(bmp!=null){
                        BitmapDescriptorFactory descriptorFactory = new BitmapDescriptorFactory();
                        BitmapDescriptor icon = BitmapDescriptorFactory.fromBitmap(bmp);
                        MarkerOptions ooA = new MarkerOptions().position(latLng).icon(icon).zIndex(5);
                        Marker shopMarkerTemp = (Marker)(activity.baiduMap.addOverlay(ooA));
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("4Sshop", true);
                        bundle.putString("maintainId", ""+shop.maintainId);
                        shopMarkerTemp.setExtraInfo(bundle);

                    }
                }

            }
        }
    }
}
