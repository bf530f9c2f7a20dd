/*
 * Fetches a single shop detail from ShopDetailApi.getShopDetail for params[0] and returns it as
 * Object; apart from the call, it matches GetConfigTask.
 */
package com.dorlera.caronline.task;

import com.dorlera.caronline.AppException;
import com.dorlera.caronline.api.ShopDetailApi;
import com.dorlera.caronline.base.BaseAsyncTask;
import com.dorlera.caronline.model.ApiResponse;

public class GetNameTask extends
        BaseAsyncTask<String, Integer, Object> {

    public GetNameTask(ResultListener resultListener) {
        super(resultListener);
    }

    ShopDetailApi service = new ShopDetailApi();

    @Override
    protected Object doInBackground(String... params) {
        // A response set before the task runs makes it return null without calling the service.
        if (response != null) {
            return null;
        } else {
            Object object = null;
            try {
                object = service.getShopDetail(params[0]);
            } catch (AppException e) {
                // On failure the result is null and the error code and message go into response.
                response = new ApiResponse(e.getErrorCode(), e.getMessage());
                e.printStackTrace();
            }
            return object;
        }
    }

}
