/*
 * Loads the order list from DriverOrderActivity's orderModel on a background thread and hands it
 * as the result to the callback given at construction.
 */
package com.dorlera.caronline.activity;

import com.dorlera.caronline.base.BaseAsyncTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class OrderListTask extends BaseAsyncTask {
    final DriverOrderActivity activity;

    OrderListTask(DriverOrderActivity activity, ResultListener callback) {
        super(callback);
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object... p) {
        return queryOrders((Map[]) p);
    }

    protected List<Map<String, String>> queryOrders(Map<String, String>... maps) {
        // Returns null without querying when the inherited response field is already set.
        if (response != null) return null;
        List<Map<String, String>> orders = new ArrayList<Map<String, String>>();
        // If getOrderList throws, the exception is dropped and the empty list created above is
        // returned instead.
        try {
            orders = activity.orderModel.getOrderList();
            return orders;
        } catch (Exception e) {
        }
        return orders;
    }
}
