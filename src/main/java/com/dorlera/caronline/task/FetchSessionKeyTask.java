/*
 * Returns the String from ServiceInfoApi.getTelephone, called on the service handed to the
 * constructor.
 */
package com.dorlera.caronline.task;

import com.dorlera.caronline.AppException;
import com.dorlera.caronline.api.ServiceInfoApi;
import com.dorlera.caronline.base.BaseAsyncTask;
import com.dorlera.caronline.model.ApiResponse;

public class FetchSessionKeyTask extends
        BaseAsyncTask<Void, Object, String> {
    public FetchSessionKeyTask(ResultListener resultListener,
                               ServiceInfoApi service) {
        super(resultListener);
        this.service = service;
    }

    private ServiceInfoApi service;

    @Override
    protected String doInBackground(Void... params) {
        // Skips the call and returns null when response is already set.
        if (response != null) {
            return null;
        } else {
            String result = null;
            try {
                result = service.getTelephone();
            } catch (AppException e) {
                // A failed call leaves result null and stores the error code and message in
                // response, so null alone does not tell a failure from a skipped call.
                response = new ApiResponse(e.getErrorCode(), e.getMessage());
                e.printStackTrace();
            }
            return result;
        }
    }
}
