/*
 * Sends the first string parameter to OrderApi.cancelOrder in the background and returns the
 * Boolean it gives. A failure gives false, and a response that is already set gives null without
 * any call.
 */
package com.dorlera.caronline.task;

import com.dorlera.caronline.AppException;
import com.dorlera.caronline.api.OrderApi;
import com.dorlera.caronline.base.BaseAsyncTask;
import com.dorlera.caronline.model.ApiResponse;

public class CheckValueTask extends BaseAsyncTask {
    private OrderApi checkService = new OrderApi();

    @Override
    protected Object doInBackground(Object[] params) {
        // Parameters are copied into a String[], and any non-String element throws
        // ArrayStoreException; checkValue needs at least one of them.
        return checkValue(java.util.Arrays.copyOf(params, params.length, String[].class));
    }

    public CheckValueTask(ResultListener listener) {
        super(listener);
    }

    protected Boolean checkValue(String... params) {
        if (response != null) {
            return null;
        }

        Boolean nodeList = false;
        try {
            // An AppException leaves the result false and is recorded in response.
            nodeList = checkService.cancelOrder(params[0]);
        } catch (AppException e) {
            response = new ApiResponse(e.getErrorCode(), e.getMessage());
        }

        return nodeList;
    }
}
