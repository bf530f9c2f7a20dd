package com.dorlera.caronline.activity;

import android.view.View;

import com.dorlera.caronline.LocationManager;

/**
 * Requests a fresh location fix on tap. XCMapLocationCallback handles the result.
 */
class XCMapLocateClickListener implements View.OnClickListener {

    final XCMapActivity activity;

    XCMapLocateClickListener(XCMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        LocationManager.getInstance().startLocation(new XCMapLocationCallback(this));
    }
}
