/*
 * Loads a MaintainDetail through the supplied MaintainService in the background, passing the first
 * string parameter to getMaintainDetail. doInBackground converts the untyped params to String[]
 * for fetchItem.
 */
package com.dorlera.caronline.task;

import com.dorlera.caronline.AppException;
import com.dorlera.caronline.api.MaintainService;
import com.dorlera.caronline.base.BaseAsyncTask;
import com.dorlera.caronline.model.ApiResponse;
import com.dorlera.caronline.model.MaintainDetail;

public class FetchItemTask extends BaseAsyncTask {
    private MaintainService carService;

    @Override
    protected Object doInBackground(Object[] params) {
        // Copying with String[].class throws ArrayStoreException when an element is not a String.
        return fetchItem(java.util.Arrays.copyOf(params, params.length, String[].class));
    }

    public FetchItemTask(ResultListener listener, MaintainService carService) {
        super(listener);
        this.carService = carService;
    }

    /**
     * Returns an empty MaintainDetail, not null, when getMaintainDetail throws AppException, and
     * records the error in response. Null only when response was already set.
     */
    protected MaintainDetail fetchItem(String... params) {
        if (response != null) {
            return null;
        }
        MaintainDetail resultBrandInfo = new MaintainDetail();
        try {
            // An empty params array throws here, outside the catch, because only AppException is
            // handled.
            resultBrandInfo = carService.getMaintainDetail(params[0]);
        } catch (AppException e) {
            e.printStackTrace();
            response = new ApiResponse(e.getErrorCode(), e.getMessage());
        }

        return resultBrandInfo;
    }
}
