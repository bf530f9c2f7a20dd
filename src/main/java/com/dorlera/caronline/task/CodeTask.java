/*
 * doInBackground sends a verify code to one phone number through the supplied VerifyCodeService
 * and returns whether sendVerifyCode reported it sent. Errors are left in the inherited response.
 */
package com.dorlera.caronline.task;

import com.dorlera.caronline.AppException;
import com.dorlera.caronline.api.VerifyCodeService;
import com.dorlera.caronline.base.BaseAsyncTask;
import com.dorlera.caronline.model.ApiResponse;

/**
 * params[0] is the phone number the verify code is sent to.
 */
public class CodeTask extends BaseAsyncTask<String, Object, Boolean> {
    private VerifyCodeService codeService;

    public CodeTask(ResultListener listener, VerifyCodeService codeService) {
        super(listener);
        this.codeService = codeService;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        if (response != null) {
            return null;
        }
        // Starts as false, so an AppException yields false with response set, while the early
        // return above yields null.
        Boolean sent = false;
        try {
            sent = codeService.sendVerifyCode(params[0]);
        } catch (AppException e) {
            response = new ApiResponse(e.getErrorCode(), e.getMessage());
            e.printStackTrace();
        }
        return sent;
    }
}
