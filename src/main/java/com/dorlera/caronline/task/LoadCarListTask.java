/*
 * Fetches a list of CommonIssue from ExpertApi.getIssueList, paged by the Paging object fixed at
 * construction.
 */
package com.dorlera.caronline.task;

import com.dorlera.caronline.AppException;
import com.dorlera.caronline.api.ExpertApi;
import com.dorlera.caronline.base.BaseAsyncTask;
import com.dorlera.caronline.model.ApiResponse;
import com.dorlera.caronline.model.CommonIssue;
import com.dorlera.caronline.model.Paging;

import java.util.List;

public class LoadCarListTask extends
        BaseAsyncTask<Integer, Object, List<CommonIssue>> {
    public LoadCarListTask(ResultListener resultListener,
                           ExpertApi expertService, Paging params) {
        super(resultListener);
        this.service = expertService;
        this.params = params;
    }

    private ExpertApi service;
    /**
     * Holds the paging request; the Integer params of doInBackground shadow this name, so the call
     * must use this.params.
     */
    private Paging params;

    @Override
    protected List<CommonIssue> doInBackground(Integer... params) {
        if (response != null) {
            return null;
        } else {
            List<CommonIssue> result = null;
            try {
                // The Integer values passed to the task are ignored, and only the constructor's
                // Paging reaches the service.
                result = service.getIssueList(this.params);
            } catch (AppException e) {
                // A failure leaves result null with the error in response.
                response = new ApiResponse(e.getErrorCode(), e.getMessage());
                e.printStackTrace();
            }
            return result;
        }
    }
}
