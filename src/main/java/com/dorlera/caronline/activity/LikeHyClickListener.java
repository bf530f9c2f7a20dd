/*
 * Handles one entry of ConsultationActivity's popup. It dismisses likePopup, then opens
 * AllConsultationActivity with type "3" and the matching title.
 */
package com.dorlera.caronline.activity;

import android.os.Bundle;
import android.view.View;

class LikeHyClickListener implements View.OnClickListener {

    LikeHyClickListener(ConsultationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.likePopup.dismiss();
        Bundle bundle = new Bundle();
        // The popup is dismissed before the new screen starts, so it does not stay over the
        // returned screen.
        bundle.putString("type", "3");
        bundle.putString("title", "行业动态");
        activity.startActivityWithAnim(AllConsultationActivity.class, bundle);
    }

    final ConsultationActivity activity;
}
