/*
 * On click, starts an autofocus pass on TakeCertActivity's camera using its shared focus callback.
 * Nothing happens while the camera is null.
 */
package com.dorlera.caronline.activity;

import android.view.View;

class TakeCertFocusClickListener implements View.OnClickListener {

    final TakeCertActivity activity;

    TakeCertFocusClickListener(TakeCertActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.camera != null) {
            activity.camera.autoFocus(activity.focusCallback);
        }
    }

}
