/*
 * Opens DriverInfoActivity for a tapped map marker whose extra info bundle carries the boolean
 * "aidaijiamap" set to true, passing that whole bundle on as the activity's extras.
 */
package com.dorlera.caronline.activity;

import android.os.Bundle;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.dorlera.caronline.base.BaseActivity;

class DriveMarkerClickListener implements BaiduMap.OnMarkerClickListener {
    final BaseActivity activity;

    DriveMarkerClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMarkerClick(final Marker marker) {
        Bundle bundle = marker.getExtraInfo();
        // Markers without extra info, or without that flag, are ignored; false is returned in
        // every case.
        if (bundle == null) {
            return false;
        }
        if (bundle.getBoolean("aidaijiamap", false)) activity.startActivityWithAnim(DriverInfoActivity.class, bundle);
        return false;
    }
}
