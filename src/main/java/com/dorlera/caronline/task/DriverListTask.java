/*
 * Loads a driver list from a new AidaijiaApi; the String params are never read.
 */
package com.dorlera.caronline.task;

import android.util.Log;

import com.dorlera.caronline.AppException;
import com.dorlera.caronline.api.AidaijiaApi;
import com.dorlera.caronline.base.BaseAsyncTask;
import com.dorlera.caronline.model.Driver;

import java.util.ArrayList;
import java.util.List;

public class DriverListTask extends BaseAsyncTask<String, Object, List<Driver>> {

    public DriverListTask(ResultListener resultListener) {
        super(resultListener);
    }

    private AidaijiaApi service = new AidaijiaApi();

    @Override
    protected List<Driver> doInBackground(String... params) {
        // A response that is already present ends the task with null and no request.
        if (response != null) {
            return null;
        } else {
            // Starts as an empty list, which is returned if getDriverList throws; that failure is
            // only printed, so response is not set.
            List<Driver> result = new ArrayList<Driver>();
            Log.d("result", "drivertask");
            try {
                result = service.getDriverList();
            } catch (AppException e) {
                e.printStackTrace();
            }
            return result;
        }
    }
}
