/*
 * Passes a successfully loaded QR-code map to QRCodeActivity.showQrCode after closing the progress
 * dialog opened in onStart. A failed load or a null map changes nothing on screen.
 */
package com.dorlera.caronline.activity;

import com.dorlera.caronline.base.BaseAsyncTask;

import java.util.Map;

class QRCodeLoadCallback implements BaseAsyncTask.ResultListener {

    final QRCodeActivity activity;

    QRCodeLoadCallback(QRCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(String taskName) {
        activity.showProgressDialog();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onResult(Object result, Boolean success, String errorMessage) {
        activity.dismissProgressDialog();
        if (success) {
            Map<String,String> map = (Map<String, String>) result;
            if (map != null) {
                activity.showQrCode(map);
            }
        }
    }
}
