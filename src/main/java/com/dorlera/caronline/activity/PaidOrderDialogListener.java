/*
 * Confirm listener that cancels the dialog and opens the order list with isfrompay true and type
 * 0. It then finishes the web view screen; UnpaidOrderDialogListener does the same with type 1.
 */
package com.dorlera.caronline.activity;

import android.app.Dialog;
import android.os.Bundle;

import com.dorlera.caronline.util.DialogUtils;

class PaidOrderDialogListener implements DialogUtils.DialogConfirmListener {
    final WebViewActivity activity;
    PaidOrderDialogListener(WebViewActivity activity) {
        this.activity = activity;

    }
    @Override
    public void onConfirm(Dialog dialog) {
        dialog.cancel();
        Bundle extras = new Bundle();
        extras.putBoolean("isfrompay", true);
        extras.putInt("type", 0);
        this.activity.startActivityWithAnim(MessageMyOrderActivity.class, extras);
        this.activity.finish();

    }
}
