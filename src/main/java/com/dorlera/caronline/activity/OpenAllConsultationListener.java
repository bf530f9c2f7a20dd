/*
 * Click listener that opens AllConsultationActivity from ConsultationActivity with no extras,
 * using the activity's transition animation.
 */
package com.dorlera.caronline.activity;

import android.view.View;

class OpenAllConsultationListener implements View.OnClickListener {

    OpenAllConsultationListener(ConsultationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.startActivityWithAnim(AllConsultationActivity.class, null);
    }

    final ConsultationActivity activity;
}
