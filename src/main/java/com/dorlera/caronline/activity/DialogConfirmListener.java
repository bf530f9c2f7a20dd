/*
 * Confirm-dialog callback whose confirm action reloads shops through XCMapActivity.loadShops
 * before closing the dialog; cancel only closes it.
 */
package com.dorlera.caronline.activity;

import android.app.Dialog;

import com.dorlera.caronline.util.ConfirmDialog2;

class DialogConfirmListener implements ConfirmDialog2.ConfirmDialogCallback {

    final XCMapActivity activity;

    DialogConfirmListener(XCMapActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onCancel(Dialog dialog) {
        dialog.cancel();
    }

    @Override
    public void onConfirm(Dialog dialog) {
        // Runs before cancel, so the load starts while the dialog is still shown.
        activity.loadShops();
        dialog.cancel();
    }
}
