/*
 * Fetches an ExpertPage from ExpertApi.getExpertList using the service passed to the constructor;
 * it takes no params.
 */
package com.dorlera.caronline.task;

import com.dorlera.caronline.AppException;
import com.dorlera.caronline.api.ExpertApi;
import com.dorlera.caronline.base.BaseAsyncTask;
import com.dorlera.caronline.model.ApiResponse;
import com.dorlera.caronline.model.ExpertPage;

public class LoadBalanceTask extends BaseAsyncTask<Void, Object, ExpertPage> {

    public LoadBalanceTask(ResultListener resultListener,
                           ExpertApi expertService) {
        super(resultListener);
        this.service = expertService;
    }

    private ExpertApi service;

    @Override
    protected ExpertPage doInBackground(Void... params) {
        if (response != null) {
            // Skips the request and returns null when response is already set.
            return null;
        } else {
            ExpertPage result = null;
            try {
                result = service.getExpertList();
            } catch (AppException e) {
                // On failure result stays null and response carries the error code and message, so
                // callers need response to tell this from a skipped run.
                response = new ApiResponse(e.getErrorCode(), e.getMessage());
                e.printStackTrace();
            }
            return result;
        }
    }

}
