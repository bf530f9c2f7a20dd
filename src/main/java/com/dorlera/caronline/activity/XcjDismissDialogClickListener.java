package com.dorlera.caronline.activity;

import android.app.Dialog;
import android.view.View;

/**
 * Extracted OnClickListener for XcjActivity
 */
class XcjDismissDialogClickListener implements View.OnClickListener {

    private final Dialog dialog;

    /**
     * Cancels only the dialog it was built with.
     */
    XcjDismissDialogClickListener(XcjActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.cancel();
    }
}
