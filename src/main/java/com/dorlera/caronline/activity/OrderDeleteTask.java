/*
 * Background task that deletes one order on the server through UserDataApi, using the order number
 * held by OrderDeleteDialogCallback. The result is reported to the listener passed to the
 * constructor.
 */
package com.dorlera.caronline.activity;

import com.dorlera.caronline.AppException;
import com.dorlera.caronline.api.UserDataApi;
import com.dorlera.caronline.base.BaseAsyncTask;
import com.dorlera.caronline.model.ApiResponse;

class OrderDeleteTask extends BaseAsyncTask {
    final OrderDeleteDialogCallback dialogCallback;

    OrderDeleteTask(OrderDeleteDialogCallback dialogCallback, BaseAsyncTask.ResultListener resultListener) {
        super(resultListener);
        this.dialogCallback = dialogCallback;
    }

    @Override
    protected Object doInBackground(Object... params) {
        // execute receives a String[], which the varargs call passes through as the array itself,
        // so the cast to String[] succeeds here.
        return performDelete((String[]) params);
    }

    protected Boolean performDelete(String... params) {
        Boolean succeed = null;
        // If response is already set, the method returns null at once and no delete request is
        // made.
        if (this.response != null) {
            return succeed;
        }
        boolean deleted = false;
        UserDataApi api = new UserDataApi();
        try {
            deleted = api.deleteOrder(this.dialogCallback.order.orderNum);
        } catch (AppException e) {
            e.printStackTrace();
            response = new ApiResponse(e.getErrorCode(), e.getMessage());
        }
        return Boolean.valueOf(deleted);
    }
}
