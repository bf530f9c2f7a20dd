/*
 * doInBackground passes the uid in params[0] to getDriverCities on its own driverService and
 * returns the DriverRecord list it gives. Failures are kept in the inherited response rather than
 * thrown.
 */
package com.dorlera.caronline.task;

import com.dorlera.caronline.AppException;
import com.dorlera.caronline.api.AidaijiaApi;
import com.dorlera.caronline.base.BaseAsyncTask;
import com.dorlera.caronline.model.ApiResponse;
import com.dorlera.caronline.model.DriverRecord;

import java.util.List;

/**
 * params[0] is the driver's uid; the result is that driver's list of reviews.
 */
public class DriverInfoTask extends BaseAsyncTask<String, Object, List<DriverRecord>> {
    private AidaijiaApi driverService = new AidaijiaApi();

    public DriverInfoTask(ResultListener listener) {
        super(listener);
    }

    @Override
    protected List<DriverRecord> doInBackground(String... params) {
        // If response is set before this runs, the request is skipped and null is returned.
        if (response != null) {
            return null;
        }
        List<DriverRecord> records = null;
        try {
            records = driverService.getDriverCities(params[0]);
        } catch (AppException e) {
            // The AppException's code and message are stored as the response, and records stays
            // null; other exception types are not caught here.
            response = new ApiResponse(e.getErrorCode(), e.getMessage());
            e.printStackTrace();
        }
        return records;
    }
}
