/*
 * Creates a base order through BaseOrderApi.createBaseOrder with the first five params and returns
 * the list of string maps it gives back.
 */
package com.dorlera.caronline.task;

import com.dorlera.caronline.AppException;
import com.dorlera.caronline.api.BaseOrderApi;
import com.dorlera.caronline.base.BaseAsyncTask;
import com.dorlera.caronline.model.ApiResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SearchCarsTask extends BaseAsyncTask<String, Object, List<Map<String, String>>> {

    public SearchCarsTask(ResultListener resultListener) {
        super(resultListener);
    }

    private BaseOrderApi service = new BaseOrderApi();

    @Override
    protected List<Map<String, String>> doInBackground(String... params) {
        // When response is already set, no order request is sent and null is returned.
        if (response != null) {
            return null;
        } else {
            // Failure returns this empty list and records the error in response.
            List<Map<String, String>> result = new ArrayList<Map<String, String>>();
            try {
                // params needs five elements, passed in order; with fewer,
                // ArrayIndexOutOfBoundsException is thrown before the request, and this catch does
                // not handle it.
                result = service.createBaseOrder(params[0], params[1], params[2], params[3],params[4]);
            } catch (AppException e) {
                e.printStackTrace();
                response = new ApiResponse(e.getErrorCode(), e.getMessage());
            }
            return result;
        }
    }
}
