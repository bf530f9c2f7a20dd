/*
 * Fetches a HomeInfo from UserDataApi.getUserData using the first three params.
 */
package com.dorlera.caronline.task;

import com.dorlera.caronline.AppException;
import com.dorlera.caronline.api.UserDataApi;
import com.dorlera.caronline.base.BaseAsyncTask;
import com.dorlera.caronline.model.ApiResponse;
import com.dorlera.caronline.model.HomeInfo;

public class GetReportTask extends BaseAsyncTask<String, Object, HomeInfo> {

    public GetReportTask(ResultListener resultListener) {
        super(resultListener);
    }

    private UserDataApi service = new UserDataApi();

    @Override
    protected HomeInfo doInBackground(String... params) {
        // A response that is already set ends the task with null, which a listener can tell apart
        // from the empty HomeInfo of a failed call.
        if (response != null) {
            return null;
        } else {
            // A failure returns this newly built HomeInfo and records the error in response.
            HomeInfo result = new HomeInfo();
            try {
                // params needs at least three elements; the call receives params[0], params[1] and
                // params[2] in that order.
                result = service.getUserData(params[0], params[1],
                        params[2]);
            } catch (AppException e) {
                e.printStackTrace();
                response = new ApiResponse(e.getErrorCode(), e.getMessage());
            }
            return result;
        }
    }

}
