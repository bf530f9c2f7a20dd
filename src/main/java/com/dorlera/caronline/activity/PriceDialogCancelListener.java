/*
 * Closes the "no nearby driver" dialog shown by DrivePriceCallback by cancelling the dialog passed
 * at construction; the price screen stays open.
 */
package com.dorlera.caronline.activity;

import android.app.Dialog;
import android.view.View;

class PriceDialogCancelListener implements View.OnClickListener {
    final DrivePriceCallback owner;
    final Dialog dialog;

    PriceDialogCancelListener(DrivePriceCallback owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
