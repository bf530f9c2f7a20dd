/*
 * Receives the outcome of an address lookup task for AddressglActivity. It shows the activity's
 * progress dialog while the task runs and loads a returned list into the activity's address
 * adapter.
 */
package com.dorlera.caronline.activity;

import com.dorlera.caronline.base.BaseAsyncTask;

import java.util.List;

class AddressCallback implements BaseAsyncTask.ResultListener {
    final AddressglActivity activity;

    AddressCallback(AddressglActivity activity) {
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
            List addresses = (List) result;
            // A null or empty list leaves whatever the adapter already shows in place, so a lookup
            // with no matches does not clear the screen.
            if (addresses != null && addresses.size() > 0) {
                activity.addressAdapter.setData(addresses);
            }
        }
    }
}
