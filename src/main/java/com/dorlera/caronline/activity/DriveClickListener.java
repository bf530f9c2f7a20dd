/*
 * Click handler that opens DriveActivity from the main screen with no extras through
 * startActivityWithAnim.
 */
package com.dorlera.caronline.activity;

import android.view.View;

class DriveClickListener implements View.OnClickListener{

    final MyMainActivity activity;

    DriveClickListener(MyMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivityWithAnim(DriveActivity.class, null);
    }
}
