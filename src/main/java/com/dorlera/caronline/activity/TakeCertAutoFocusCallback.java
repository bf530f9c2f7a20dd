/*
 * Finishes TakeCertActivity's shutter flow. After any autofocus pass it takes a picture only if
 * the shutter flag is set, with the activity receiving the JPEG data.
 */
package com.dorlera.caronline.activity;

import android.hardware.Camera;

import com.dorlera.caronline.util.AppUtils;

class TakeCertAutoFocusCallback implements Camera.AutoFocusCallback {

    final TakeCertActivity activity;

    TakeCertAutoFocusCallback(TakeCertActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        // The success argument is not checked, so a failed focus still takes the picture.
        if (activity.shutterPressed) {
            try {

                camera.takePicture(null, null, null, activity);

            } catch (Exception exception) {
                exception.printStackTrace();
                AppUtils.showToast(activity, "拍照失败，请重试");
                camera.startPreview();
            }

            // Cleared on both paths, so a later focus-only pass does not shoot.
            activity.shutterPressed = false;
        }
    }

}
