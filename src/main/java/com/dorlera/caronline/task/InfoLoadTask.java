/*
 * doInBackground takes no parameters and returns the text from getServerDoc on the ServiceInfoApi
 * handed in by the caller. An AppException leaves its code and message in the inherited response.
 */
package com.dorlera.caronline.task;

import com.dorlera.caronline.AppException;
import com.dorlera.caronline.api.ServiceInfoApi;
import com.dorlera.caronline.base.BaseAsyncTask;
import com.dorlera.caronline.model.ApiResponse;

/**
 * Returns the service description from getServerDoc through the ServiceInfoApi supplied by the
 * caller.
 */
public class InfoLoadTask extends BaseAsyncTask<Void, Object, String> {
    private ServiceInfoApi service;

    public InfoLoadTask(ResultListener resultListener, ServiceInfoApi service) {
        super(resultListener);
        this.service = service;
    }

    @Override
    protected String doInBackground(Void... params) {
        // When response already holds a result, getServerDoc is not called and null is returned.
        if (response != null) {
            return null;
        }
        String result = null;
        try {
            result = service.getServerDoc();
        } catch (AppException e) {
            // The result stays null whenever the response is set here; other exception types are
            // not caught here.
            response = new ApiResponse(e.getErrorCode(), e.getMessage());
            e.printStackTrace();
        }
        return result;
    }
}
