/*
 * Calls the supplied UserApi.postPosition in the background and returns its Boolean. The params
 * are converted to String[] but are not passed on.
 */
package com.dorlera.caronline.task;

import com.dorlera.caronline.AppException;
import com.dorlera.caronline.api.UserApi;
import com.dorlera.caronline.base.BaseAsyncTask;
import com.dorlera.caronline.model.ApiResponse;

public class VerifyAccountTask extends BaseAsyncTask {
    private UserApi accountService;

    @Override
    protected Object doInBackground(Object[] params) {
        return verifyAccount(java.util.Arrays.copyOf(params, params.length, String[].class));
    }

    /**
     * The caller supplies the UserApi, and it is stored as is.
     */
    public VerifyAccountTask(ResultListener listener, UserApi accountService) {
        super(listener);
        this.accountService = accountService;
    }

    protected Boolean verifyAccount(String... params) {
        Boolean status = null;
        if (response != null) {
            return null;
        }

        // status is null only on the early return. From here it starts as false, so an
        // AppException yields false with the error kept in response.
        status = false;
        try {
            status = accountService.postPosition();

        } catch (AppException e) {
            response = new ApiResponse(e.getErrorCode(),
                    e.getMessage());
            e.printStackTrace();
        }

        return status;
    }
}
