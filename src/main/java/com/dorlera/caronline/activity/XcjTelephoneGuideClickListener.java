/*
 * Opens TelephoneGuideActivity from XcjActivity with no extras through startActivityWithAnim. This
 * is the same target the chart screen's guide button uses, though that button also closes a
 * dialog.
 */
package com.dorlera.caronline.activity;

import android.view.View;

/**
 * Extracted OnClickListener for XcjActivity
 */
class XcjTelephoneGuideClickListener implements View.OnClickListener {

    private final XcjActivity activity;

    XcjTelephoneGuideClickListener(XcjActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
            activity.startActivityWithAnim(TelephoneGuideActivity.class, null);
    }
}
