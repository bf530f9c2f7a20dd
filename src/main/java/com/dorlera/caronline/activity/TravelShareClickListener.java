/*
 * Forwards any click to DriveTravelActivity.showShareDialog and ignores the clicked view.
 */
package com.dorlera.caronline.activity;

import android.view.View;

/**
 * The share button opens the share dialog.
 */
class TravelShareClickListener implements View.OnClickListener {

    TravelShareClickListener(DriveTravelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.showShareDialog();
    }

    /**
     * Set once by the constructor and used on every click.
     */
    final DriveTravelActivity activity;
}
