/*
 * Updates an existing base order in the background through OrderApi, using the order number,
 * reserve date and time in that parameter order, and delivers a Boolean to the listener.
 */
package com.dorlera.caronline.activity;

import com.dorlera.caronline.AppException;
import com.dorlera.caronline.api.OrderApi;
import com.dorlera.caronline.base.BaseAsyncTask;

class ScheduleSubmitTask extends BaseAsyncTask {
    final ScheduleConfirmListener parent;

    ScheduleSubmitTask(ScheduleConfirmListener parent, ResultListener resultListener) {
        super(resultListener);
        this.parent = parent;
    }

    @Override
    protected Object doInBackground(Object[] arrparams) {
        // The cast requires the runtime array to be a String[], which is what
        // ScheduleConfirmListener passes to execute.
        return submitOrder((String[]) arrparams);
    }

    protected Boolean submitOrder(String... params) {
        if (response != null) {
            return null;
        }
        OrderApi orderApi = new OrderApi();
        // Stays false when the API call throws AppException, so a failed call reaches the listener
        // as an unsuccessful update.
        Boolean result = false;
        try {
            result = orderApi.updateBaseOrder(params[0], params[1], params[2]);
        } catch (AppException e) {
            e.printStackTrace();
        }
        return result;
    }
}
