/*
 * On click, requests a location fix. The result reaches RescureMapLocationListener, which gets to
 * the map activity through this listener's activity field.
 */
package com.dorlera.caronline.activity;

import android.view.View;

import com.dorlera.caronline.LocationManager;

class RescureMapLocateClickListener implements View.OnClickListener {

    final RescureMapActivity activity;
    
    RescureMapLocateClickListener(RescureMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        LocationManager.getInstance().startLocation(new RescureMapLocationListener(this));
    }

}
