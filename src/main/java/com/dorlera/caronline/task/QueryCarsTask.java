/*
 * Fetches new SystemMessage entries from MessageApi.getNewMessages for params[0] and returns them
 * without storing them.
 */
package com.dorlera.caronline.task;

import com.dorlera.caronline.AppException;
import com.dorlera.caronline.api.MessageApi;
import com.dorlera.caronline.base.BaseAsyncTask;
import com.dorlera.caronline.model.ApiResponse;
import com.dorlera.caronline.model.SystemMessage;

import java.util.ArrayList;
import java.util.List;

public class QueryCarsTask extends BaseAsyncTask<String, Object, List<SystemMessage>> {

    public QueryCarsTask(ResultListener resultListener) {
        super(resultListener);
    }

    private MessageApi service = new MessageApi();

    @Override
    protected List<SystemMessage> doInBackground(String... params) {
        // A response that is already set makes the task return null without a request.
        if (response != null) {
            return null;
        } else {
            // Returned empty when the call throws, with the error code and message stored in
            // response.
            List<SystemMessage> result = new ArrayList<SystemMessage>();
            try {
                // params must hold at least one element.
                result = service.getNewMessages(params[0]);
            } catch (AppException e) {
                e.printStackTrace();
                response = new ApiResponse(e.getErrorCode(), e.getMessage());
            }
            return result;
        }
    }
}
