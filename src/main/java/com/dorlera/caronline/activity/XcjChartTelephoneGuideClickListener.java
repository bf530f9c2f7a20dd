/*
 * Opens TelephoneGuideActivity from XcjChartActivity with no extras and then cancels the given
 * dialog, so the prompt closes as the guide starts.
 */
package com.dorlera.caronline.activity;

import android.app.Dialog;
import android.view.View;

/**
 * Extracted OnClickListener for XcjChartActivity
 */
class XcjChartTelephoneGuideClickListener implements View.OnClickListener {

    private final XcjChartActivity chartActivity;
    private final Dialog dialog;

    XcjChartTelephoneGuideClickListener(XcjChartActivity chartActivity, Dialog dialog) {
        this.chartActivity = chartActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        chartActivity.startActivityWithAnim(TelephoneGuideActivity.class, null);
        dialog.cancel();
    }
}
