/*
 * Runs accountService.uploadCertificatePic on the first string parameter in the background. It
 * returns that Boolean, false when the call throws AppException, or null when response was already
 * set.
 */
package com.dorlera.caronline.task;

import android.util.Log;

import com.dorlera.caronline.AppException;
import com.dorlera.caronline.api.UserApi;
import com.dorlera.caronline.base.BaseAsyncTask;
import com.dorlera.caronline.model.ApiResponse;

public class CheckStatusTask extends BaseAsyncTask {
    private UserApi accountService;

    @Override
    protected Object doInBackground(Object[] params) {
        return checkStatus(java.util.Arrays.copyOf(params, params.length, String[].class));
    }

    /**
     * The caller supplies the UserApi, and it is stored as is.
     */
    public CheckStatusTask(ResultListener listener, UserApi accountService) {
        super(listener);
        this.accountService = accountService;
    }

    protected Boolean checkStatus(String... params) {
        Boolean status = false;
        if (response != null) {
            return null;
        }

        try {
            Log.d("result", "9");
            status = accountService.uploadCertificatePic(params[0]);

        } catch (AppException e) {
            // The error code and message are kept in response, so the failure is not only logged,
            // and status stays false.
            response = new ApiResponse(e.getErrorCode(),
                    e.getMessage());
            e.printStackTrace();
        }

        return status;
    }
}
