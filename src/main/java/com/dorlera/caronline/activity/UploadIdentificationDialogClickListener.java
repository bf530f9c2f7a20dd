/*
 * Click handler holding a dialog for UploadIdentificationActivity. It cancels that dialog, opens
 * MessageMyOrderActivity with the same extras as UploadIdentificationDialogCallback, then ends the
 * activity.
 */
package com.dorlera.caronline.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

class UploadIdentificationDialogClickListener implements android.view.View.OnClickListener {

    final UploadIdentificationActivity activity;

    final Dialog dialog;

    UploadIdentificationDialogClickListener(UploadIdentificationActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isfrompay", true);
        bundle.putInt("type", 1);
        activity.startActivityWithAnim(MessageMyOrderActivity.class, bundle);
        // Uses a plain finish, where UploadIdentificationDialogCallback uses finishWithAnim.
        activity.finish();
    }

}
