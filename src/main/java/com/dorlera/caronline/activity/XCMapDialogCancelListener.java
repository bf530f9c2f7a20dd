/*
 * Each click cancels the dialog given at construction, whichever view was clicked.
 */
package com.dorlera.caronline.activity;

import android.app.Dialog;
import android.view.View;

/**
 * Cancels the dialog it was built with.
 */
class XCMapDialogCancelListener implements View.OnClickListener {
    
    final XCMapActivity activity;
    final Dialog dialog;

    XCMapDialogCancelListener(XCMapActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View view) {
        // Unlike dismiss, cancel also calls the dialog's cancel listener if one is set.
        dialog.cancel();
    }
}
