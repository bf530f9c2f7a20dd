/*
 * Cancels the confirmation dialog that CallConfirmClickListener stored on DriverInfoActivity,
 * leaving the activity as it was.
 */
package com.dorlera.caronline.activity;

import android.view.View;

class CallDialogCancelListener implements View.OnClickListener {
    final CallConfirmClickListener owner;

    CallDialogCancelListener(CallConfirmClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.activity.dialog.cancel();
    }
}
