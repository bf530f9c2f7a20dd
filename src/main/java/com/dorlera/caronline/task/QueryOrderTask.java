/*
 * Calls the supplied VerifyCodeService.verifyCode with the first two string parameters in the
 * background and returns the UserInfo result.
 */
package com.dorlera.caronline.task;

import com.dorlera.caronline.AppException;
import com.dorlera.caronline.api.VerifyCodeService;
import com.dorlera.caronline.base.BaseAsyncTask;
import com.dorlera.caronline.model.ApiResponse;
import com.dorlera.caronline.model.UserInfo;

public class QueryOrderTask extends BaseAsyncTask {
    private VerifyCodeService orderService;

    @Override
    protected Object doInBackground(Object[] params) {
        return queryOrder(java.util.Arrays.copyOf(params, params.length, String[].class));
    }

    /**
     * The caller supplies the service, and it is stored as is.
     */
    public QueryOrderTask(ResultListener listener, VerifyCodeService orderService) {
        super(listener);
        this.orderService = orderService;
    }

    protected UserInfo queryOrder(String... params) {
        // The result is null in two cases: when response was already set, and when verifyCode
        // throws AppException. Only the second records the error in response.
        UserInfo queryInfo = null;
        if (response != null) {
            return null;
        }

        try {
            queryInfo = orderService.verifyCode(params[0], params[1]);
        } catch (AppException e) {
            response = new ApiResponse(e.getErrorCode(),
                    e.getMessage());
            e.printStackTrace();
        }

        return queryInfo;
    }
}
