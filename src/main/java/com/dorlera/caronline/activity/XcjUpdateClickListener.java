/*
 * Opens XcjActivity's share dialog through showShareDialog on each click and does nothing else.
 */
package com.dorlera.caronline.activity;

import android.view.View;

/**
 * Extracted OnClickListener for XcjActivity
 */
class XcjUpdateClickListener implements View.OnClickListener {

    private final XcjActivity activity;

    XcjUpdateClickListener(XcjActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showShareDialog();
    }
}
