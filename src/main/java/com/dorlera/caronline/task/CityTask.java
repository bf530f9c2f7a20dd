/*
 * doInBackground loads the cities of one province through getCities on its own AreaApi and returns
 * that list. Errors are left in the inherited response field.
 */
package com.dorlera.caronline.task;

import com.dorlera.caronline.AppException;
import com.dorlera.caronline.api.AreaApi;
import com.dorlera.caronline.base.BaseAsyncTask;
import com.dorlera.caronline.model.ApiResponse;
import com.dorlera.caronline.model.City;

import java.util.List;

/**
 * params[0] is the province id whose cities are loaded.
 */
public class CityTask extends BaseAsyncTask<String, Object, List<City>> {
    private AreaApi areaService = new AreaApi();

    public CityTask(ResultListener listener) {
        super(listener);
    }

    @Override
    protected List<City> doInBackground(String... params) {
        // When response is already set, the call is skipped and the result is null.
        if (response != null) {
            return null;
        }
        List<City> cities = null;
        try {
            cities = areaService.getCities(params[0]);
        } catch (AppException e) {
            // On AppException, the response carries its code and message and the result is null.
            response = new ApiResponse(e.getErrorCode(), e.getMessage());
            e.printStackTrace();
        }
        return cities;
    }
}
