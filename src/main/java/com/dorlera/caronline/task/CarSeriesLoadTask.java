/*
 * doInBackground asks the CarCatalogService passed in by the caller for one brand's car series
 * through getCarSerials and returns that list. Failures are reported through the response field
 * inherited from BaseAsyncTask.
 */
package com.dorlera.caronline.task;

import com.dorlera.caronline.AppException;
import com.dorlera.caronline.api.CarCatalogService;
import com.dorlera.caronline.base.BaseAsyncTask;
import com.dorlera.caronline.model.ApiResponse;
import com.dorlera.caronline.model.CarSeries;

import java.util.List;

/**
 * params[0] is the brand value whose car series are loaded.
 */
public class CarSeriesLoadTask extends BaseAsyncTask<String, Object, List<CarSeries>> {
    private CarCatalogService seriesService;

    public CarSeriesLoadTask(ResultListener listener, CarCatalogService seriesService) {
        super(listener);
        this.seriesService = seriesService;
    }

    @Override
    protected List<CarSeries> doInBackground(String... params) {
        // If response is already set when this runs, no request is made and null is returned.
        if (response != null) {
            return null;
        }
        List<CarSeries> series = null;
        try {
            series = seriesService.getCarSerials(params[0]);
        } catch (AppException e) {
            // The AppException's code and message become the response, and series stays null;
            // other exception types are not caught here.
            response = new ApiResponse(e.getErrorCode(), e.getMessage());
            e.printStackTrace();
        }
        return series;
    }
}
