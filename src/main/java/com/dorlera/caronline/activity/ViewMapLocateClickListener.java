/*
 * Starts a location request through the LocationManager singleton. Each click creates a new
 * LocateCallback that saves the fix and recenters this activity's map.
 */
package com.dorlera.caronline.activity;

import android.view.View;

import com.dorlera.caronline.LocationManager;

class ViewMapLocateClickListener implements android.view.View.OnClickListener {
    final ViewMapActivity activity;
    ViewMapLocateClickListener(ViewMapActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        LocationManager.getInstance().startLocation(new LocateCallback(this));

    }
}
