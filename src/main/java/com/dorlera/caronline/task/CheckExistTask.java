/*
 * Asks CarBrandCheck about the first string parameter in the background. doInBackground converts
 * the untyped params to String[], and checkExist returns the Boolean answer, or false with the
 * error stored in the inherited response field.
 */
package com.dorlera.caronline.task;

import com.dorlera.caronline.AppException;
import com.dorlera.caronline.api.CarBrandCheck;
import com.dorlera.caronline.base.BaseAsyncTask;
import com.dorlera.caronline.model.ApiResponse;

public class CheckExistTask extends BaseAsyncTask {
    private CarBrandCheck existService = new CarBrandCheck();

    @Override
    protected Object doInBackground(Object[] params) {
        // Copying with String[].class throws ArrayStoreException if any element is not a String.
        return checkExist(java.util.Arrays.copyOf(params, params.length, String[].class));
    }

    public CheckExistTask(ResultListener listener) {
        super(listener);
    }

    /**
     * Null only when response was already set. False also covers a failed checkCarBrand call,
     * which is logged and recorded in response.
     */
    protected Boolean checkExist(String... params) {
        Boolean isExist = false;
        if (response != null) {
            return null;
        }

        try {
            // params[0] is required, and an empty array throws here, outside the catch.
            isExist = existService.checkCarBrand(params[0]);
        } catch (AppException e) {
            e.printStackTrace();
            response = new ApiResponse(e.getErrorCode(), e.getMessage());
        }

        return isExist;
    }
}
