/*
 * On click, asks the shared LocationManager for a fix and passes a MapLocationCallback that
 * reaches the map activity through this listener's field.
 */
package com.dorlera.caronline.activity;

import android.view.View;

import com.dorlera.caronline.LocationManager;

class LocateClickListener implements View.OnClickListener {

    final GasStationMapActivity activity;

    LocateClickListener(GasStationMapActivity target) {
        activity = target;
    }

    @Override
    public void onClick(View v) {
        LocationManager.getInstance().startLocation(new MapLocationCallback(this));
    }

}
