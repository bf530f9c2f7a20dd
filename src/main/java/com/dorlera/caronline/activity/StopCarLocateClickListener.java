/*
 * On click, asks LocationManager.getInstance() for a location. StopCarLocationCallback, linked
 * back through this listener, then stores the result and searches around it.
 */
package com.dorlera.caronline.activity;

import android.view.View;

import com.dorlera.caronline.LocationManager;

class StopCarLocateClickListener implements View.OnClickListener {

    final StopCarActivity activity;

    StopCarLocateClickListener(StopCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        LocationManager.getInstance().startLocation(new StopCarLocationCallback(this));
    }

}
