/*
 * Handles the OK button of the booking-success dialog: it finishes the owning
 * DriverAddressActivity with its exit animation, then cancels the dialog.
 */
package com.dorlera.caronline.activity;

import android.app.Dialog;
import android.view.View;

class BookingDialogOkListener implements View.OnClickListener {
    final BookingResultCallback owner;
    final Dialog dialog;

    BookingDialogOkListener(BookingResultCallback owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        owner.activity.finishWithAnim();
        dialog.cancel();
    }
}
