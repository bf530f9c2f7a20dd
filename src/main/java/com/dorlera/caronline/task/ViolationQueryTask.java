/*
 * doInBackground passes the violation type in params[0] to queryViolation on the ViolationApi2
 * supplied by the caller and returns the resulting map. An AppException is recorded in the
 * inherited response, and the result is then null.
 */
package com.dorlera.caronline.task;

import com.dorlera.caronline.AppException;
import com.dorlera.caronline.api.ViolationApi2;
import com.dorlera.caronline.base.BaseAsyncTask;
import com.dorlera.caronline.model.ApiResponse;

import java.util.Map;

/**
 * params[0] is the violation type passed to queryViolation on the ViolationApi2 supplied by the
 * caller.
 */
public class ViolationQueryTask extends
        BaseAsyncTask<String, Integer, Map<String, Object>> {

    public ViolationQueryTask(ResultListener resultListener,
                              ViolationApi2 service) {
        super(resultListener);
        this.service = service;
    }

    /**
     * Set once in the constructor above and used only by doInBackground.
     */
    private ViolationApi2 service;

    @Override
    protected Map<String, Object> doInBackground(String... params) {
        // With response already set before the work starts, queryViolation is not called and null
        // is returned.
        if (response != null) {
            return null;
        } else {
            Map<String, Object> result = null;
            try {
                result = service.queryViolation(params[0]);
            } catch (AppException e) {
                // Only AppException is caught; its code and message become the response, and
                // result stays null.
                response = new ApiResponse(e.getErrorCode(), e.getMessage());
                e.printStackTrace();
            }
            return result;
        }
    }

}
