/*
 * Loads a ComboDetailResponse through MaintainService.getPackageMaintain(params[0]) in the
 * background. On AppException the result is an empty ComboDetailResponse rather than null, and the
 * error is kept in response. A response that is already set skips the call and returns null.
 */
package com.dorlera.caronline.task;

import com.dorlera.caronline.AppException;
import com.dorlera.caronline.api.MaintainService;
import com.dorlera.caronline.base.BaseAsyncTask;
import com.dorlera.caronline.model.ApiResponse;
import com.dorlera.caronline.model.ComboDetailResponse;

public class FetchCarTask extends BaseAsyncTask {
    private MaintainService carService;

    @Override
    protected Object doInBackground(Object[] params) {
        return fetchCar(java.util.Arrays.copyOf(params, params.length, String[].class));
    }

    public FetchCarTask(ResultListener listener, MaintainService carService) {
        super(listener);
        this.carService = carService;
    }

    protected ComboDetailResponse fetchCar(String... params) {
        if (response != null) {
            return null;
        }
        // This default object is the result only when the call throws AppException.
        ComboDetailResponse resultBrandInfo = new ComboDetailResponse();
        try {
            resultBrandInfo = carService.getPackageMaintain(params[0]);
        } catch (AppException e) {
            e.printStackTrace();
            response = new ApiResponse(e.getErrorCode(), e.getMessage());
        }

        return resultBrandInfo;
    }
}
