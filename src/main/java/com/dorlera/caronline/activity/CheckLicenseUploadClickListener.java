/*
 * Forwards taps to XCMapActivity.checkLicenseUpload; it keeps no state besides the activity given
 * to the constructor.
 */
package com.dorlera.caronline.activity;

import android.view.View;

/**
 * Calls checkLicenseUpload, the same action as MapBackClickListener.
 */
class CheckLicenseUploadClickListener implements View.OnClickListener {

    final XCMapActivity activity;

    CheckLicenseUploadClickListener(XCMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.checkLicenseUpload();
    }
}
