package com.dorlera.caronline.task;

import com.dorlera.caronline.AppException;
import com.dorlera.caronline.api.OrderApi;
import com.dorlera.caronline.base.BaseAsyncTask;

public class CheckValueTask extends BaseAsyncTask {
    private OrderApi checkService = new OrderApi();

    @Override
    protected Object doInBackground(Object[] params) {
        return checkValue(java.util.Arrays.copyOf(params, params.length, String[].class));
    }

    public CheckValueTask(ResultListener listener) {
        super(listener);
    }

    /**
     * Returns null if response is set. Otherwise returns the cancelOrder result for params[0].
     */
    protected Boolean checkValue(String... params) {
        if (response != null) {
            return null;
        }

        Boolean nodeList = false;
        try {
            // An AppException is caught with no action, so the result stays false.
            nodeList = checkService.cancelOrder(params[0]);
        } catch (AppException e) {

        }

        return nodeList;
    }
}
