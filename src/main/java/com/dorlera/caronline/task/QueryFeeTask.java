/*
 * Fetches MaintainData from MaintainListApi.getPackageMaintainList with params[0] and params[1],
 * using the service passed to the constructor.
 */
package com.dorlera.caronline.task;

import com.dorlera.caronline.AppException;
import com.dorlera.caronline.api.MaintainListApi;
import com.dorlera.caronline.base.BaseAsyncTask;
import com.dorlera.caronline.model.ApiResponse;
import com.dorlera.caronline.model.MaintainData;

public class QueryFeeTask extends
        BaseAsyncTask<String, Void, MaintainData> {
    private MaintainListApi service;

    public QueryFeeTask(ResultListener resultListener, MaintainListApi service) {
        super(resultListener);
        this.service = service;
    }

    @Override
    protected MaintainData doInBackground(String... params) {
        // No early return on an existing response comes first: the request always runs, and this
        // empty MaintainData is returned if it throws.
        MaintainData result = new MaintainData();
        try {
            result = service.getPackageMaintainList(params[0], params[1]);
        } catch (AppException e) {
            e.printStackTrace();
            // This replaces any response stored earlier.
            response = new ApiResponse(e.getErrorCode(), e.getMessage());
        }
        return result;
    }
}
