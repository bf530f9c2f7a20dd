/*
 * Connects the payment order task to the screen: it shows the progress dialog on start, hides it
 * on completion, and on success passes the result map straight to showResult.
 */
package com.dorlera.caronline.activity;

import com.dorlera.caronline.base.BaseAsyncTask;

import java.util.Map;

class PaymentLoadCallback implements BaseAsyncTask.ResultListener {

    final IllegalPaymentActivity activity;

    PaymentLoadCallback(IllegalPaymentActivity target) {
        activity = target;
    }

    @Override
    public void onStart(String currStatus) {
        activity.showProgressDialog();
    }

    @Override
    public void onResult(Object result, Boolean success, String errMsg) {
        activity.dismissProgressDialog();
        if (!success) return;
        @SuppressWarnings("unchecked")
        Map<String, Object> map = (Map<String, Object>) result;
        activity.showResult(map);
    }

}
