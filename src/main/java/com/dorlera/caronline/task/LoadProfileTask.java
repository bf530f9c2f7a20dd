/*
 * Fetches a ConsultDetail from ExpertApi.getExpertInitInfo using the service passed to the
 * constructor; no params are used.
 */
package com.dorlera.caronline.task;

import com.dorlera.caronline.AppException;
import com.dorlera.caronline.api.ExpertApi;
import com.dorlera.caronline.base.BaseAsyncTask;
import com.dorlera.caronline.model.ApiResponse;
import com.dorlera.caronline.model.ConsultDetail;

public class LoadProfileTask extends BaseAsyncTask<Void, Object, ConsultDetail> {

    public LoadProfileTask(ResultListener resultListener,
                           ExpertApi expertService) {
        super(resultListener);
        this.service = expertService;
    }

    private ExpertApi service;

    @Override
    protected ConsultDetail doInBackground(Void... params) {
        // Returns null without calling the service when response was set beforehand.
        if (response != null) {
            return null;
        } else {
            ConsultDetail result = null;
            try {
                result = service.getExpertInitInfo();
            } catch (AppException e) {
                // result stays null on failure, while the error code and message are kept in
                // response.
                response = new ApiResponse(e.getErrorCode(), e.getMessage());
                e.printStackTrace();
            }
            return result;
        }
    }

}
