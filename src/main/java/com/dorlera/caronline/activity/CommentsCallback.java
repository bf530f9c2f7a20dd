/*
 * Fills DriverInfoActivity's list with the driver's comment records once the loading task
 * finishes, showing the activity's progress dialog while it runs.
 */
package com.dorlera.caronline.activity;

import com.dorlera.caronline.base.BaseAsyncTask;
import com.dorlera.caronline.model.DriverRecord;

import java.util.List;

class CommentsCallback implements BaseAsyncTask.ResultListener {
    final DriverInfoActivity activity;

    CommentsCallback(DriverInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(String tag) {
        activity.showProgressDialog();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onResult(Object result, Boolean success, String errorStr) {
        activity.dismissProgressDialog();
        if (success) {
            List<Object> records = (List<Object>) result;
            if (records != null) {
                // An empty list gets a "no reviews yet" text item, and a blank DriverRecord is
                // always put first, so [] becomes [DriverRecord, text] and the adapter always
                // receives at least one row.
                if (records.size() <= 0) records.add("暂无评价");
                records.add(0, new DriverRecord());
                if (records.size() > 0) {
                    activity.listAdapter.setData(records);
                }
            }
        }
    }
}
