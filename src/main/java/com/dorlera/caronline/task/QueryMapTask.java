/*
 * Calls PaymentApi.payCarMaintainOrder with the first two string parameters in the background and
 * returns the string map it gives.
 */
package com.dorlera.caronline.task;

import com.dorlera.caronline.AppException;
import com.dorlera.caronline.api.PaymentApi;
import com.dorlera.caronline.base.BaseAsyncTask;

import java.util.HashMap;
import java.util.Map;

public class QueryMapTask extends BaseAsyncTask {
    private PaymentApi mapService = new PaymentApi();

    @Override
    protected Object doInBackground(Object[] params) {
        return queryMap(java.util.Arrays.copyOf(params, params.length, String[].class));
    }

    public QueryMapTask(ResultListener listener) {
        super(listener);
    }

    protected Map<String, String> queryMap(String... params) {
        if (response != null) {
            return null;
        }

        // Stays this empty HashMap when the call throws AppException, which is printed only, and
        // response stays unset. Fewer than two params throw outside the catch.
        Map<String, String> nodeList = new HashMap<String, String>();
        try {
            nodeList = mapService.payCarMaintainOrder(params[0], params[1]);
        } catch (AppException e) {
            e.printStackTrace();
        }

        return nodeList;
    }
}
