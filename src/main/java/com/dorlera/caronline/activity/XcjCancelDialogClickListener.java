/*
 * Closes XcjActivity's delete dialog without starting any task, unlike XcjBillDetailClickListener,
 * which cancels the same dialog after starting its query.
 */
package com.dorlera.caronline.activity;

import android.view.View;

/**
 * Extracted OnClickListener for XcjActivity
 */
class XcjCancelDialogClickListener implements View.OnClickListener {

    private final XcjActivity activity;

    XcjCancelDialogClickListener(XcjActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.deleteDialog.cancel();
    }
}
