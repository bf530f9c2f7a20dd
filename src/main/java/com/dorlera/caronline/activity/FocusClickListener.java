/*
 * Tap listener on the camera screen that starts autofocus with the activity's shared
 * autoFocusCallback, doing nothing while no camera is open.
 */
package com.dorlera.caronline.activity;

import android.view.View;

class FocusClickListener implements android.view.View.OnClickListener {
    final WzTakeCertActivity activity;
    FocusClickListener(WzTakeCertActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        if (activity.camera != null)
            activity.camera.autoFocus(activity.autoFocusCallback);
    }
}
