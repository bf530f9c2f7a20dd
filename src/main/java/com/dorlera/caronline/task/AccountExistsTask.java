/*
 * Runs one UserApi call in the background. doInBackground converts the untyped parameters to
 * strings and passes them to accountExists, which returns the Boolean from
 * accountService.addMaintenance(params[0]), or false if that call fails.
 */
package com.dorlera.caronline.task;

import com.dorlera.caronline.AppException;
import com.dorlera.caronline.api.UserApi;
import com.dorlera.caronline.base.BaseAsyncTask;
import com.dorlera.caronline.model.ApiResponse;

public class AccountExistsTask extends BaseAsyncTask {
    private UserApi accountService = new UserApi();

    @Override
    protected Object doInBackground(Object[] params) {
        // Arrays.copyOf with String[].class copies into a String array, and a non-String element
        // throws ArrayStoreException.
        return accountExists(java.util.Arrays.copyOf(params, params.length, String[].class));
    }

    public AccountExistsTask(ResultListener listener) {
        super(listener);
    }

    protected Boolean accountExists(String... params) {
        // A response recorded earlier skips the call and yields null.
        if (response != null) {
            return null;
        }

        Boolean resultValue = false;

        // An AppException leaves the result false and is recorded in response.
        try {
            resultValue = accountService.addMaintenance(params[0]);
        } catch (AppException e) {
            response = new ApiResponse(e.getErrorCode(), e.getMessage());
        }

        return resultValue;
    }
}
