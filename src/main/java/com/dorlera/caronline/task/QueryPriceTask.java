/*
 * Fetches MaintainData from MaintainListApi.getBasicMaintainList with params[0] and params[1],
 * using the service passed to the constructor.
 */
package com.dorlera.caronline.task;

import com.dorlera.caronline.AppException;
import com.dorlera.caronline.api.MaintainListApi;
import com.dorlera.caronline.base.BaseAsyncTask;
import com.dorlera.caronline.model.ApiResponse;
import com.dorlera.caronline.model.MaintainData;

public class QueryPriceTask extends
        BaseAsyncTask<String, Void, MaintainData> {
    private MaintainListApi service;

    public QueryPriceTask(ResultListener resultListener, MaintainListApi service) {
        super(resultListener);
        this.service = service;
    }

    @Override
    protected MaintainData doInBackground(String... params) {
        // Returned unchanged when getBasicMaintainList throws; the error is recorded in response.
        MaintainData result = new MaintainData();
        // No check of response comes first, so the request runs every time the task does, and a
        // failure overwrites any response already stored.
        try {
            // params needs at least two elements.
            result = service.getBasicMaintainList(params[0], params[1]);
        } catch (AppException e) {
            e.printStackTrace();
            response = new ApiResponse(e.getErrorCode(), e.getMessage());
        }
        return result;
    }
}
