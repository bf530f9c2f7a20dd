/*
 * Handles one entry of ConsultationActivity's popup. It dismisses likePopup, then opens
 * AllConsultationActivity with type "2" and the matching title.
 */
package com.dorlera.caronline.activity;

import android.os.Bundle;
import android.view.View;

class LikeYcClickListener implements View.OnClickListener {

    LikeYcClickListener(ConsultationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.likePopup.dismiss();
        Bundle bundle = new Bundle();
        // Type "2" is shared by no other Like listener here.
        bundle.putString("type", "2");
        bundle.putString("title", "用车养车");
        activity.startActivityWithAnim(AllConsultationActivity.class, bundle);
    }

    final ConsultationActivity activity;
}
