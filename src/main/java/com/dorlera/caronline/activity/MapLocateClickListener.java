/*
 * Asks LocationManager for a fresh fix when the map's locate button is tapped, but only once
 * DriverMapActivity has a map; MapLocationListener then recentres the map.
 */
package com.dorlera.caronline.activity;

import android.view.View;

import com.dorlera.caronline.LocationManager;

class MapLocateClickListener implements View.OnClickListener {
    final DriverMapActivity activity;

    MapLocateClickListener(DriverMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.baiduMap != null) {
            LocationManager.getInstance().startLocation(new MapLocationListener(this));
        }
    }
}
