/*
 * Runs one of two PaymentApi requests, chosen by params[0], and returns the resulting map of
 * string fields.
 */
package com.dorlera.caronline.task;

import java.util.HashMap;
import java.util.Map;

import com.dorlera.caronline.AppException;
import com.dorlera.caronline.api.PaymentApi;
import com.dorlera.caronline.base.BaseAsyncTask;

public class GetOrderInfoTask extends
        BaseAsyncTask<String, Void, Map<String, String>> {

    public GetOrderInfoTask(ResultListener resultListener) {
        super(resultListener);
    }

    private PaymentApi service = new PaymentApi();

    @Override
    protected Map<String, String> doInBackground(String... params) {
        if (response != null) {
            return null;
        } else {
            // Returned empty when params[0] matches neither action or when the call throws; an
            // AppException is only printed and response is not set.
            Map<String, String> result = new HashMap<String, String>();
            try {
                // params[0] selects the request: a new combo order or payment of an existing order
                if (params[0].equals("buyNow")) {
                    // "buyNow" reads params[1] to params[4], so params needs five elements in all;
                    // fewer throw ArrayIndexOutOfBoundsException.
                    result = service.createComboOrder(params[1], params[2], params[3], params[4]);
                } else if (params[0].equals("orderDeial")) {
                    // This action reads only params[1] and params[2], so three elements are
                    // enough.
                    result = service.payCarMaintainOrder(params[1], params[2]);
                }
            } catch (AppException e) {
                e.printStackTrace();
            }
            return result;
        }
    }
}
