/*
 * Click listener fixed to one image slot that passes its stored position to the upload activity's
 * openTakeCert.
 */
package com.dorlera.caronline.activity;

import android.view.View;

class ImageDeleteClickListener implements android.view.View.OnClickListener {
    final WzImageUploadActivity activity;
    final int position;
    ImageDeleteClickListener(WzImageUploadActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }
    @Override
    public void onClick(View v) {
        activity.openTakeCert(position);
    }
}
