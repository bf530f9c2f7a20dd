/*
 * Opens YckzttjActivity from XcjActivity with no extras, using startActivityWithAnim like the
 * other navigation buttons.
 */
package com.dorlera.caronline.activity;

import android.view.View;

/**
 * Extracted OnClickListener for XcjActivity
 */
class XcjYckzttjClickListener implements View.OnClickListener {

    private final XcjActivity activity;

    XcjYckzttjClickListener(XcjActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivityWithAnim(YckzttjActivity.class, null);
    }
}
