/*
 * Click listener that only asks ConsultationActivity to show its share dialog; it reloads nothing
 * itself.
 */
package com.dorlera.caronline.activity;

import android.view.View;

class ConsultationRefreshListener implements View.OnClickListener {

    ConsultationRefreshListener(ConsultationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.showShareDialog();
    }

    final ConsultationActivity activity;
}
