/*
 * Opens DriverMapActivity with DriveActivity's pendingDrivers passed as a serializable "list"
 * extra, so the map screen receives the drivers appended by DriverListCallback.
 */
package com.dorlera.caronline.activity;

import android.os.Bundle;
import android.view.View;

class DriverMapListener implements View.OnClickListener {

    DriverMapListener(DriveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        Bundle bundle = new Bundle();
        bundle.putSerializable("list", activity.pendingDrivers);
        activity.startActivityWithAnim(DriverMapActivity.class, bundle);
    }

    final DriveActivity activity;
}
