/*
 * Drives the city load task's UI. It creates a progress dialog and stores it on the activity when
 * the task starts, and dismisses it when results arrive. On success it fills the city adapter with
 * a non-empty City list.
 */
package com.dorlera.caronline.activity;

import com.dorlera.caronline.base.BaseAsyncTask;
import com.dorlera.caronline.model.City;
import com.dorlera.caronline.util.AppUtils;

import java.util.List;

class CityLoadCallback implements BaseAsyncTask.ResultListener {

    final GetCityActivity activity;

    CityLoadCallback(GetCityActivity target) {
        activity = target;
    }

    @Override
    public void onStart(String currStatus) {
        activity.progressDialog = AppUtils.createProgressDialog(activity.activity);
    }

    @Override
    public void onResult(Object result, Boolean success, String errMsg) {
        // The null check covers a result that arrives before onStart has created any dialog.
        if (activity.progressDialog != null)
            activity.progressDialog.dismiss();
        if (!success) return;
        @SuppressWarnings("unchecked")
        List<City> cityList = (List<City>) result;
        if (cityList != null && cityList.size() > 0)
            activity.cityAdapter.setData(cityList);
    }

}
