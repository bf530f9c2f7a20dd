package com.dorlera.caronline.activity;

import android.view.View;

/**
 * Calls checkLicenseUpload, the same action as MapBackClickListener.
 */
class NearbyClickListener2 implements View.OnClickListener {

    final XCMapActivity activity;

    NearbyClickListener2(XCMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.checkLicenseUpload();
    }
}
