/*
 * Opens XcjChartActivity with the shown time passed as the long extra "nowdatelong", so the chart
 * can start on the month XcjActivity is displaying.
 */
package com.dorlera.caronline.activity;

import android.os.Bundle;
import android.view.View;

/**
 * Extracted OnClickListener for XcjActivity
 */
class XcjChartClickListener implements View.OnClickListener {

    private final XcjActivity activity;

    XcjChartClickListener(XcjActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putLong("nowdatelong", activity.nowMillis);
        activity.startActivityWithAnim(XcjChartActivity.class, bundle);
    }
}
