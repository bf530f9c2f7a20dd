/*
 * Cancels the dialog it was built with. The activity argument is taken but not stored, so a click
 * affects only that dialog.
 */
package com.dorlera.caronline.activity;

import android.app.Dialog;
import android.view.View;

import com.dorlera.caronline.base.BaseActivity;

/**
 * Extracted OnClickListener for XcjActivity
 */
class XcjDismissDialogClickListener implements View.OnClickListener {

    private final Dialog dialog;

    XcjDismissDialogClickListener(BaseActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.cancel();
    }
}
