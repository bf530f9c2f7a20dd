/*
 * Autofocus callback that takes a picture only while the activity's takingPicture flag is set. The
 * activity is passed as the JPEG callback, and the focus success flag is not consulted.
 */
package com.dorlera.caronline.activity;

import android.hardware.Camera;

import com.dorlera.caronline.util.AppUtils;

class TakePictureAutoFocusCallback implements Camera.AutoFocusCallback {
    final WzTakeCertActivity activity;
    TakePictureAutoFocusCallback(WzTakeCertActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        if (activity.takingPicture) {
            try {
                camera.takePicture(null, null, null, activity);
            } catch (Exception e) {
                e.printStackTrace();
                AppUtils.showMessage(activity, "拍照失败，请重试");
                camera.startPreview();
            }
            // The flag is cleared whether or not the shot failed, so one request yields at most
            // one attempt.
            activity.takingPicture = false;
        }
    }
}
