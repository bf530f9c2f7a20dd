/*
 * Background task that calls ExpertApi.callExpert on the service passed in and returns no value;
 * the inherited response field is the only place a failure shows.
 */
package com.dorlera.caronline.task;

import com.dorlera.caronline.AppException;
import com.dorlera.caronline.api.ExpertApi;
import com.dorlera.caronline.base.BaseAsyncTask;
import com.dorlera.caronline.model.ApiResponse;

public class ClearCacheTask extends BaseAsyncTask<Void, Object, Void> {

    public ClearCacheTask(ResultListener resultListener,
                          ExpertApi expertService) {
        super(resultListener);
        this.service = expertService;
    }

    private ExpertApi service;

    @Override
    protected Void doInBackground(Void... params) {
        // If response is already non-null, the call is skipped.
        if (response != null) {
            return null;
        } else {
            Void result = null;
            try {
                service.callExpert();
            } catch (AppException e) {
                // Keeps the error code and message in response, while the return value stays null
                // either way.
                response = new ApiResponse(e.getErrorCode(), e.getMessage());
                e.printStackTrace();
            }
            return result;
        }
    }

}
