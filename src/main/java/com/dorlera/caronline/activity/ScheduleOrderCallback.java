/*
 * Result listener for placing a maintenance order from the time screen. On a successful, non-empty
 * result it closes the scheduling dialog. It then opens the order payment page in WebViewActivity,
 * passing a URL built from the returned order number.
 */
package com.dorlera.caronline.activity;

import android.os.Bundle;

import com.dorlera.caronline.base.BaseAsyncTask;

import java.util.List;
import java.util.Map;

class ScheduleOrderCallback implements BaseAsyncTask.ResultListener {
    final ScheduleTimeActivity activity;

    ScheduleOrderCallback(ScheduleTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(String sUrl) {
        activity.showProgressDialog();
    }

    @Override
    public void onResult(Object result, Boolean rsCode, String method) {
        activity.dismissProgressDialog();
        if (rsCode) {
            // Only the first map's "orderNum" is used; an empty list leaves the dialog open, and a
            // missing or empty order number closes it without navigating.
            List<Map<String, String>> list = (List<Map<String, String>>) result;
            if (list != null && list.size() > 0) {
                activity.dialog.cancel();
                String orderNo = list.get(0).get("orderNum");
                if (orderNo != null && orderNo.length() > 0) {
                    Bundle bundle = new Bundle();
                    // The order number is appended to the query string as-is, without URL
                    // encoding.
                    String url = "http://shop.example/buyer/carMaintainOrderPayDetail.do?orderNum=" + orderNo;
                    bundle.putString("url", url);
                    activity.startActivityWithAnim(WebViewActivity.class, bundle);
                }
            }
        }
    }
}
