/*
 * Typed as BaseAsyncTask<String, Integer, Object>, so doInBackground receives String varargs
 * directly. fetchValue returns getCarMaintainBases(params[0]) as an Object.
 */
package com.dorlera.caronline.task;

import com.dorlera.caronline.api.MaintenanceApi;
import com.dorlera.caronline.base.BaseAsyncTask;

public class FetchValueTask extends BaseAsyncTask<String, Integer, Object> {
    private MaintenanceApi valueService = new MaintenanceApi();

    @Override
    protected Object doInBackground(String... params) {
        return fetchValue(params);
    }

    public FetchValueTask(ResultListener listener) {
        super(listener);
    }

    protected Object fetchValue(String... params) {
        if (response != null) {
            return null;
        }
        Object brandList = null;

        // There is no catch here, so anything thrown by getCarMaintainBases leaves this method.
        brandList = valueService.getCarMaintainBases(params[0]);


        return brandList;
    }
}
