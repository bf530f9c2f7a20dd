package com.dorlera.caronline.task;

import com.dorlera.caronline.AppException;
import com.dorlera.caronline.api.ShopApi2;
import com.dorlera.caronline.base.BaseAsyncTask;
import com.dorlera.caronline.model.ApiResponse;

/**
 * Loads through getShopDetail; the listener receives an untyped Object.
 */
public class GetNameTask extends
        BaseAsyncTask<String, Integer, Object> {

    public GetNameTask(ResultListener resultListener) {
        super(resultListener);
    }

    ShopApi2 service = new ShopApi2();

    @Override
    protected Object doInBackground(String... params) {
        if (response != null) {
            return null;
        } else {
            Object object = null;
            try {
                object = service.getShopDetail(params[0]);
            } catch (AppException e) {
                // On failure the result is null and response holds the error code and message.
                response = new ApiResponse(e.getErrorCode(), e.getMessage());
                e.printStackTrace();
            }
            return object;
        }
    }

}
