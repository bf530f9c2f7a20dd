/*
 * Click handler that opens ConsultationActivity with no extras through MyMainActivity's animated
 * start.
 */
package com.dorlera.caronline.activity;

import android.view.View;

class ConsultationClickListener implements View.OnClickListener{

    final MyMainActivity activity;

    ConsultationClickListener(MyMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivityWithAnim(ConsultationActivity.class, null);
    }
}
