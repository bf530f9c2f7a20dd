/*
 * Closes the given dialog first and then calls XcjChartActivity.cancelRefresh, so one button
 * handles both the prompt and the chart activity's refresh cancel.
 */
package com.dorlera.caronline.activity;

import android.app.Dialog;
import android.view.View;

/**
 * Extracted OnClickListener for XcjChartActivity
 */
class XcjChartDialogCancelRefreshListener implements View.OnClickListener {

    private final XcjChartActivity chartActivity;
    private final Dialog dialog;

    XcjChartDialogCancelRefreshListener(XcjChartActivity chartActivity, Dialog dialog) {
        this.chartActivity = chartActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.cancel();
        chartActivity.cancelRefresh();
    }
}
