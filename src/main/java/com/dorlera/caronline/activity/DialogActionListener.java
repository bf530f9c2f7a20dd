/*
 * Implements the confirm-dialog callback. Cancelling only dismisses the dialog, while confirming
 * opens CarWashCertifActivity and then cancels the dialog.
 */
package com.dorlera.caronline.activity;

import android.app.Dialog;

import com.dorlera.caronline.util.ConfirmDialog2;

class DialogActionListener implements ConfirmDialog2.ConfirmDialogCallback {

    final XCMapActivity activity;
    
    DialogActionListener(XCMapActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onCancel(Dialog dialog) {
        dialog.cancel();
    }

    @Override
    public void onConfirm(Dialog dialog) {
        // null passes no extras bundle to the started screen.
        activity.startActivityWithAnim(CarWashCertifActivity.class, null);
        dialog.cancel();
    }
}
