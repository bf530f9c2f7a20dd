/*
 * Marker taps on the shop map open a maintenance page and forward the marker's extras bundle.
 * Markers flagged 4Sshop open PackageMaintainActivity when the screen's intent has maintaintype
 * "combos", and BasicsMaintainActivity when it has "basics". Any other value, a missing value, or
 * an unflagged marker opens nothing.
 */
package com.dorlera.caronline.activity;

import android.os.Bundle;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;

class MapMarkerClickListener implements BaiduMap.OnMarkerClickListener {
    final ViewMapActivity activity;
    MapMarkerClickListener(ViewMapActivity activity) {
        this.activity = activity;
    }
    @Override
    public boolean onMarkerClick(Marker marker) {
        Bundle extraInfo = marker.getExtraInfo();
        if(extraInfo!=null){
            // getBoolean returns false for a missing key, so only markers built by
            // ShopMarkerCallback, which sets 4Sshop, pass this check.
            boolean f = extraInfo.getBoolean("4Sshop");
            if(f){
                if(activity.intent.getStringExtra("maintaintype")!=null&&activity.intent.getStringExtra("maintaintype").equals("combos")){
                    activity.startActivityWithAnim(PackageMaintainActivity.class, extraInfo);
                }else if(activity.intent.getStringExtra("maintaintype")!=null&&activity.intent.getStringExtra("maintaintype").equals("basics")){
                    activity.startActivityWithAnim(BasicsMaintainActivity.class, extraInfo);
                }
            }
        }
        return false;
    }
}
