/*
 * Background task that sends the license URL map built by DriverInfoCallback to api.updateWzImage.
 * The Boolean outcome goes to the listener passed as imageCallback. The DriverInfoCallback is kept
 * only to reach the upload activity and its api.
 */
package com.dorlera.caronline.activity;

import com.dorlera.caronline.base.BaseAsyncTask;

import java.util.Map;

class SubmitDriverInfoTask extends BaseAsyncTask {
    final DriverInfoCallback callback;

    SubmitDriverInfoTask(DriverInfoCallback callback, BaseAsyncTask.ResultListener imageCallback) {
        super(imageCallback);
        this.callback = callback;

    }

    @Override
    protected Object doInBackground(Object[] params) {
        return submitDriverInfo((Map<String, String>[]) params);
    }

    /**
     * 提交驾照信息
     */
    protected Boolean submitDriverInfo(Map<String, String>... params) {
        // When response is already set, the update is skipped and null is returned.
        if (response != null)
            return null;
        Boolean updated = false;

        // An exception is printed and leaves the result false, which the result listener reports
        // as a failed upload.
        try {
            updated = this.callback.activity.api.updateWzImage(params[0]);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return updated;
    }
}
