/*
 * Click handler that forwards every tap straight to XCMapActivity.checkLicenseUpload, with no
 * checks of its own.
 */
package com.dorlera.caronline.activity;

import android.view.View;

/**
 * Calls checkLicenseUpload, the same action as CheckLicenseUploadClickListener.
 */
class MapBackClickListener implements View.OnClickListener {

    final XCMapActivity activity;

    MapBackClickListener(XCMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The clicked View is not read.
        activity.checkLicenseUpload();
    }
}
