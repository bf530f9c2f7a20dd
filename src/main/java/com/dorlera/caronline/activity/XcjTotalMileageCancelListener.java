/*
 * Handles the negative button of the total-mileage dialog. Its body is empty, so cancelling stores
 * nothing and only the AlertDialog closes.
 */
package com.dorlera.caronline.activity;

import android.content.DialogInterface;

/**
 * Extracted DialogInterface.OnClickListener for XcjActivity
 */
class XcjTotalMileageCancelListener implements DialogInterface.OnClickListener {

    private final XcjTotalMileageEditClickListener owner;

    XcjTotalMileageCancelListener(XcjTotalMileageEditClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
