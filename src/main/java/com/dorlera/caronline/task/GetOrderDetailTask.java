/*
 * Loads a UserInfo through UserApi.getUserInfo for params[0], using the UserApi passed to the
 * constructor rather than one built here.
 */
package com.dorlera.caronline.task;

import com.dorlera.caronline.AppException;
import com.dorlera.caronline.api.UserApi;
import com.dorlera.caronline.base.BaseAsyncTask;
import com.dorlera.caronline.model.ApiResponse;
import com.dorlera.caronline.model.UserInfo;

public class GetOrderDetailTask extends
        BaseAsyncTask<String, Object, UserInfo> {

    public GetOrderDetailTask(ResultListener resultListener,
                              UserApi service) {
        super(resultListener);
        this.service = service;
    }

    private UserApi service;

    @Override
    protected UserInfo doInBackground(String... params) {
        // Returns null without calling the service if response was already set.
        if (response != null) {
            return null;
        } else {
            UserInfo result = null;
            try {
                result = service.getUserInfo(params[0]);
            } catch (AppException e) {
                // result stays null on failure, so the caller must check response to tell the
                // cases apart.
                response = new ApiResponse(e.getErrorCode(), e.getMessage());
                e.printStackTrace();
            }
            return result;
        }
    }

}
