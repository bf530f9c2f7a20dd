/*
 * Click handler that closes the date selection screen through finishWithAnim, whatever view was
 * clicked.
 */
package com.dorlera.caronline.activity;

import android.view.View;

class ScheduleDateClickListener implements View.OnClickListener {
    final ScheduleDateActivity activity;

    ScheduleDateClickListener(ScheduleDateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finishWithAnim();
    }
}
