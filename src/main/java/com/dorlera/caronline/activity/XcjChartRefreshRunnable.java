/*
 * Calls XcjChartActivity.initIntentFilter when run, so that call can be posted or scheduled as a
 * Runnable.
 */
package com.dorlera.caronline.activity;

/**
 * Runnable for XcjChartActivity
 */
class XcjChartRefreshRunnable implements Runnable {

    private final XcjChartActivity activity;

    XcjChartRefreshRunnable(XcjChartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.initIntentFilter();
    }
}
