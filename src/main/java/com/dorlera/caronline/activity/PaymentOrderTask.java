/*
 * Loads the agency order named by the activity intent's orderNum extra through the activity's
 * payment model on a background thread, returning the map to the result listener.
 */
package com.dorlera.caronline.activity;

import com.dorlera.caronline.AppException;
import com.dorlera.caronline.base.BaseAsyncTask;
import com.dorlera.caronline.model.ApiResponse;

import java.util.HashMap;
import java.util.Map;

class PaymentOrderTask extends BaseAsyncTask {

    final IllegalPaymentActivity activity;

    PaymentOrderTask(IllegalPaymentActivity source, BaseAsyncTask.ResultListener listener) {
        super(listener);
        activity = source;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return loadPaymentOrder((String[]) params);
    }

    protected Map<String, Object> loadPaymentOrder(String... params) {
        // If response is already set, the model is not called and null is returned; an
        // AppException records its code and message, and the empty map created below is returned.
        if (response != null) return null;
        Map<String, Object> map = new HashMap<String, Object>();
        try {
            map = activity.paymentModel.getAgencyOrder(activity.intent.getStringExtra("orderNum"));
        } catch (AppException e) {
            response = new ApiResponse(e.getErrorCode(), e.getMessage());
            e.printStackTrace();
        }
        return map;
    }

}
