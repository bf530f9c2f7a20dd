/*
 * Click handler that opens DriveTravelActivity from the main screen with no extras through
 * startActivityWithAnim.
 */
package com.dorlera.caronline.activity;

import android.view.View;

class DriveTravelClickListener implements View.OnClickListener{

    final MyMainActivity activity;

    DriveTravelClickListener(MyMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivityWithAnim(DriveTravelActivity.class, null);
    }
}
