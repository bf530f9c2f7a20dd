/*
 * Feeds the driver order task's outcome into the screen, showing the progress dialog on start and
 * hiding it on completion. A successful non-empty list of driver maps goes to the order adapter. A
 * successful but null or empty result hides the list and shows the no-driver layout instead.
 */
package com.dorlera.caronline.activity;

import android.view.View;

import com.dorlera.caronline.base.BaseAsyncTask;

import java.util.List;
import java.util.Map;

class DriverOrderCallback implements BaseAsyncTask.ResultListener {

    final DriverOrderActivity activity;

    DriverOrderCallback(DriverOrderActivity target) {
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
        List<Map<String, String>> drivers = (List<Map<String, String>>) result;
        if (drivers != null && drivers.size() > 0) {
            activity.orderAdapter.setData(drivers);
        } else {
            activity.noDriverLayout.setVisibility(View.VISIBLE);
            activity.orderList.setVisibility(View.GONE);
        }
    }

}
