/*
 * Calls AddressApi.updateAddress with seven string parameters in the background and returns the
 * AddressInfo it gives, or null.
 */
package com.dorlera.caronline.task;

import android.util.Log;

import com.dorlera.caronline.AppException;
import com.dorlera.caronline.api.AddressApi;
import com.dorlera.caronline.base.BaseAsyncTask;
import com.dorlera.caronline.model.AddressInfo;

public class FetchDriverInfoTask extends BaseAsyncTask {
    private AddressApi driverService = new AddressApi();

    @Override
    protected Object doInBackground(Object[] params) {
        return fetchDriverInfo(java.util.Arrays.copyOf(params, params.length, String[].class));
    }

    public FetchDriverInfoTask(ResultListener listener) {
        super(listener);
    }

    protected AddressInfo fetchDriverInfo(String... params) {
        AddressInfo addr = null;
        if (response != null) {
            return null;
        }

        try {
            // Needs at least seven params, indexes 0 to 6. Fewer throw
            // ArrayIndexOutOfBoundsException, which the AppException catch does not handle.
            addr = driverService.updateAddress(params[0], params[1],
                    params[2], params[3], params[4], params[5], params[6]);
        } catch (AppException e) {
            // The AppException is only printed, so addr stays null and response is not set.
            e.printStackTrace();
        }

        // The null check keeps this log line from dereferencing addr after a failed call.
        Log.d("driverInfo", "addr.name:" + (addr != null ? addr.consignee : null));
        return addr;
    }
}
