/*
 * Loads the Province list from AreaApi.getProvinces, with a fresh AreaApi built for each task;
 * params are not read.
 */
package com.dorlera.caronline.task;

import com.dorlera.caronline.AppException;
import com.dorlera.caronline.api.AreaApi;
import com.dorlera.caronline.base.BaseAsyncTask;
import com.dorlera.caronline.model.ApiResponse;
import com.dorlera.caronline.model.Province;

import java.util.ArrayList;
import java.util.List;

public class ListRegionsTask extends BaseAsyncTask<String, Object, List<Province>> {

    public ListRegionsTask(ResultListener resultListener) {
        super(resultListener);
    }

    private AreaApi service = new AreaApi();

    @Override
    protected List<Province> doInBackground(String... params) {
        // With response already set, the task returns null and makes no request, unlike a failure,
        // which returns an empty list.
        if (response != null) {
            return null;
        } else {
            // Starts empty; a failed call returns an empty list and records the error in response.
            List<Province> result = new ArrayList<Province>();
            try {
                // A null from getProvinces would replace the empty default and be returned as it
                // is.
                result = service.getProvinces();
            } catch (AppException e) {
                e.printStackTrace();
                response = new ApiResponse(e.getErrorCode(), e.getMessage());
            }
            return result;
        }
    }
}
