/*
 * Pull-to-refresh handler for the driver list: it posts a DriveReloadTask on the list view to run
 * 2000 ms later on the UI thread.
 */
package com.dorlera.caronline.activity;

import com.dorlera.caronline.view.XListView;

class DriveRefreshListener implements XListView.OnRefreshListener {

    DriveRefreshListener(DriveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh()
    {
        activity.driveListView.postDelayed(new DriveReloadTask(this), 2000L);
    }

    final DriveActivity activity;
}
