/*
 * Click listener fixed to one image slot that passes its stored position to the upload activity's
 * openGallery.
 */
package com.dorlera.caronline.activity;

import android.view.View;

class ImageRetakeClickListener implements android.view.View.OnClickListener {
    final WzImageUploadActivity activity;
    final int position;
    ImageRetakeClickListener(WzImageUploadActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }
    @Override
    public void onClick(View v) {
        activity.openGallery(position);
    }
}
