/*
 * Receives the package-combo list for PackageListActivity. The progress dialog shows on start and
 * closes on every result, and a successful, non-empty list replaces the adapter's data.
 */
package com.dorlera.caronline.activity;

import com.dorlera.caronline.base.BaseAsyncTask;
import com.dorlera.caronline.model.MaintainCombo;

import java.util.List;

class PackageListLoadCallback implements BaseAsyncTask.ResultListener {

    final PackageListActivity activity;

    PackageListLoadCallback(PackageListActivity activity) {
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
            List<MaintainCombo> maintainShops = (List<MaintainCombo>) result;
            if (maintainShops != null) {
                // A null or empty result keeps whatever the adapter already held.
                if (maintainShops.size() > 0) {
                    activity.packageAdapter.setData(maintainShops);
                }
            }
        }

    }
}
