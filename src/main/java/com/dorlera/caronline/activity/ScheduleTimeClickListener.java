/*
 * Click handler that closes the time selection screen with finishWithAnim, ignoring which view
 * fired.
 */
package com.dorlera.caronline.activity;

import android.view.View;

class ScheduleTimeClickListener implements View.OnClickListener {
    final ScheduleTimeActivity activity;

    ScheduleTimeClickListener(ScheduleTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finishWithAnim();
    }
}
