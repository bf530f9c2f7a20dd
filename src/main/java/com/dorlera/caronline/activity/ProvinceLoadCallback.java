/*
 * Loads the province list into ProvinceActivity. Progress shows on start and closes on every
 * result, and only a successful, non-empty list replaces the adapter's data, so a null or empty
 * result keeps the old rows.
 */
package com.dorlera.caronline.activity;

import com.dorlera.caronline.base.BaseAsyncTask;
import com.dorlera.caronline.model.Province;

import java.util.List;

class ProvinceLoadCallback implements BaseAsyncTask.ResultListener {
    
    final ProvinceActivity activity;
    
    ProvinceLoadCallback(ProvinceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(String taskName) {
        activity.showProgressDialog();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onResult(Object result, Boolean sucess, String errorMessage) {
        activity.dismissProgressDialog();
        if (sucess) {
            List<Province> addresses = (List<Province>) result;
            if (addresses != null) {
                if (addresses.size() > 0) {
                    activity.addressAdapter.setData(addresses);
                }
            }
        }
    }

}
