/*
 * Answers a confirmation dialog on UploadIdentificationActivity. Confirming opens
 * MessageMyOrderActivity with isfrompay set to true and type 1, then closes the screen with its
 * exit animation; cancelling just cancels the dialog.
 */
package com.dorlera.caronline.activity;

import android.app.Dialog;
import android.os.Bundle;

import com.dorlera.caronline.util.DialogUtil;

class UploadIdentificationDialogCallback implements DialogUtil.ConfirmDialogCallback {

    final UploadIdentificationActivity activity;

    UploadIdentificationDialogCallback(UploadIdentificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(Dialog dialog) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isfrompay", true);
        bundle.putInt("type", 1);
        activity.startActivityWithAnim(MessageMyOrderActivity.class, bundle);
        activity.finishWithAnim();
    }

    @Override
    public void onCancel(Dialog dialog) {
        dialog.cancel();
    }

}
