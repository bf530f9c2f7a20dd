/*
 * Sends ExpertApi.makeAppointment with the Integer in params[0], using the service given to the
 * constructor, and returns no value.
 */
package com.dorlera.caronline.task;

import com.dorlera.caronline.AppException;
import com.dorlera.caronline.api.ExpertApi;
import com.dorlera.caronline.base.BaseAsyncTask;
import com.dorlera.caronline.model.ApiResponse;

public class DeleteItemTask extends BaseAsyncTask<Integer, Object, Void> {

    public DeleteItemTask(ResultListener resultListener,
                          ExpertApi expertService) {
        super(resultListener);
        this.service = expertService;
    }

    private ExpertApi service;

    @Override
    protected Void doInBackground(Integer... params) {
        // When response is already set, the call is skipped and null is returned.
        if (response != null) {
            return null;
        } else {
            Void result = null;
            try {
                service.makeAppointment(params[0]);
            } catch (AppException e) {
                // On failure the error code and message go into response; the returned value is
                // null whether or not the call worked.
                response = new ApiResponse(e.getErrorCode(), e.getMessage());
                e.printStackTrace();
            }
            return result;
        }
    }

}
