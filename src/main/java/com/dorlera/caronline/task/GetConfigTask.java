/*
 * Fetches a shop detail list from ShopDetailApi.getShopDetailList for params[0] and passes it back
 * typed only as Object.
 */
package com.dorlera.caronline.task;

import com.dorlera.caronline.AppException;
import com.dorlera.caronline.api.ShopDetailApi;
import com.dorlera.caronline.base.BaseAsyncTask;
import com.dorlera.caronline.model.ApiResponse;

public class GetConfigTask extends
        BaseAsyncTask<String, Integer, Object> {

    public GetConfigTask(ResultListener resultListener) {
        super(resultListener);
    }

    /**
     * This field is package-private and built per task, so each task instance has its own
     * ShopDetailApi.
     */
    ShopDetailApi service = new ShopDetailApi();

    @Override
    protected Object doInBackground(String... params) {
        if (response != null) {
            return null;
        } else {
            Object object = null;
            try {
                object = service.getShopDetailList(params[0]);
            } catch (AppException e) {
                // On failure object stays null and the error goes into response.
                response = new ApiResponse(e.getErrorCode(), e.getMessage());
                e.printStackTrace();
            }
            return object;
        }
    }

}
