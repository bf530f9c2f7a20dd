/*
 * Handles one entry of ConsultationActivity's popup. It dismisses likePopup, then opens
 * AllConsultationActivity with type "1" and the matching title.
 */
package com.dorlera.caronline.activity;

import android.os.Bundle;
import android.view.View;

class LikeXwClickListener implements View.OnClickListener {

    LikeXwClickListener(ConsultationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.likePopup.dismiss();
        Bundle bundle = new Bundle();
        // The title string is shown as given, while the type value selects the listing.
        bundle.putString("type", "1");
        bundle.putString("title", "新车资讯");
        activity.startActivityWithAnim(AllConsultationActivity.class, bundle);
    }

    final ConsultationActivity activity;
}
