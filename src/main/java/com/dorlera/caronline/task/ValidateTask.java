/*
 * Calls AidaijiaApi.saveDrivePhone with the first string parameter in the background and returns
 * the Boolean it gives.
 */
package com.dorlera.caronline.task;

import com.dorlera.caronline.AppException;
import com.dorlera.caronline.api.AidaijiaApi;
import com.dorlera.caronline.base.BaseAsyncTask;

public class ValidateTask extends BaseAsyncTask {
    private AidaijiaApi validationService = new AidaijiaApi();

    @Override
    protected Object doInBackground(Object[] params) {
        return validate(java.util.Arrays.copyOf(params, params.length, String[].class));
    }

    public ValidateTask(ResultListener listener) {
        super(listener);
    }

    protected Boolean validate(String... params) {
        if (response != null) {
            return null;
        }

        // Stays false when the call throws AppException, which is only printed, and response is
        // not set. An empty params array throws outside the catch.
        Boolean resultValue = false;
        try {
            resultValue = validationService.saveDrivePhone(params[0]);
        } catch (AppException e) {
            e.printStackTrace();
        }

        return resultValue;
    }
}
