/*
 * Handles one entry of ConsultationActivity's popup. It dismisses likePopup, then opens
 * AllConsultationActivity with type "4" and the matching title.
 */
package com.dorlera.caronline.activity;

import android.os.Bundle;
import android.view.View;

class LikeBxClickListener implements View.OnClickListener {

    LikeBxClickListener(ConsultationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.likePopup.dismiss();
        Bundle bundle = new Bundle();
        // The four Like listeners send types 1 to 4, and that value is the only key that tells
        // them apart.
        bundle.putString("type", "4");
        bundle.putString("title", "车险理赔");
        activity.startActivityWithAnim(AllConsultationActivity.class, bundle);
    }

    final ConsultationActivity activity;
}
