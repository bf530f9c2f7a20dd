/*
 * Receives the area load task's progress and result. It shows the activity's progress dialog when
 * the task starts and hides it when the task completes. Only on success with a non-empty list does
 * it hand the Area list to the address adapter.
 */
package com.dorlera.caronline.activity;

import com.dorlera.caronline.base.BaseAsyncTask;
import com.dorlera.caronline.model.Area;

import java.util.List;

class AreaLoadCallback implements BaseAsyncTask.ResultListener {

    final GetAreaActivity activity;

    AreaLoadCallback(GetAreaActivity target) {
        activity = target;
    }

    @Override
    public void onStart(String status) {
        activity.showProgressDialog();
    }

    @Override
    public void onResult(Object result, Boolean success, String errMsg) {
        activity.dismissProgressDialog();
        if (!success) return;
        @SuppressWarnings("unchecked")
        List<Area> areaList = (List<Area>) result;
        if (areaList != null && areaList.size() > 0) {
            activity.addressAdapter.setData(areaList);
        }
    }

}
