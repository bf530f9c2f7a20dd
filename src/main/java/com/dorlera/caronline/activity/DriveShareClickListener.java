/*
 * Forwards clicks to DriveActivity.showShareDialog; the activity reference set by the constructor
 * is its only state.
 */
package com.dorlera.caronline.activity;

import android.view.View;

/**
 * The share button opens the share dialog.
 */
class DriveShareClickListener implements View.OnClickListener {

    DriveShareClickListener(DriveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.showShareDialog();
    }

    final DriveActivity activity;
}
