/*
 * Cancels the empty-results dialog that TravelResultCallback shows, leaving DriveTravelActivity
 * and its list untouched.
 */
package com.dorlera.caronline.activity;

import android.app.Dialog;
import android.view.View;

class TravelDialogCancelListener implements View.OnClickListener {
    final TravelResultCallback owner;
    final Dialog dialog;

    TravelDialogCancelListener(TravelResultCallback owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
