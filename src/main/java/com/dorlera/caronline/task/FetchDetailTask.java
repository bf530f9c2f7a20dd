/*
 * Fetches CarBrandLists from the supplied CarCatalogService in the background. The params are
 * converted to String[] but are never used.
 */
package com.dorlera.caronline.task;

import com.dorlera.caronline.api.CarCatalogService;
import com.dorlera.caronline.base.BaseAsyncTask;
import com.dorlera.caronline.model.CarBrandLists;

public class FetchDetailTask extends BaseAsyncTask {
    private CarCatalogService itemDetailService;

    @Override
    protected Object doInBackground(Object[] params) {
        return fetchDetail(java.util.Arrays.copyOf(params, params.length, String[].class));
    }

    public FetchDetailTask(ResultListener listener, CarCatalogService itemDetailService) {
        super(listener);
        this.itemDetailService = itemDetailService;
    }

    protected CarBrandLists fetchDetail(String... params) {
        if (response != null) {
            return null;
        }
        // Returned unchanged if getCarBrands throws. Any Exception is only printed and response is
        // not set, so a failure looks like an empty CarBrandLists.
        CarBrandLists detail = new CarBrandLists();
        try {
            detail = itemDetailService.getCarBrands();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return detail;
    }
}
