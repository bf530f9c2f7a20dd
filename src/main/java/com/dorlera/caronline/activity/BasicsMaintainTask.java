/*
 * Fetches the maintenance order detail for one plate number in the background and passes it to the
 * result listener handed to the base task. doInBackground converts the untyped parameters and
 * delegates to loadMaintainInfo. That method ignores those parameters and queries the activity's
 * shopInfo with the plateNumber captured at construction.
 */
package com.dorlera.caronline.activity;

import com.dorlera.caronline.AppException;
import com.dorlera.caronline.base.BaseAsyncTask;
import com.dorlera.caronline.model.MaintainDetail;

class BasicsMaintainTask extends BaseAsyncTask {
    final BasicsMaintainActivity activity;
    final String plateNumber;

    BasicsMaintainTask(BasicsMaintainActivity activity, ResultListener resultListener, String plateNumber) {
        super(resultListener);
        this.activity = activity;
        this.plateNumber = plateNumber;
    }

    @Override
    protected Object doInBackground(Object[] arrparams) {
        // Arrays.copyOf with String[].class builds a new String array from whatever array type
        // execute received, where a direct cast would need the runtime array to already be a
        // String[].
        return loadMaintainInfo(java.util.Arrays.copyOf(arrparams, arrparams.length, String[].class));
    }

    protected MaintainDetail loadMaintainInfo(String... params) {
        // When the inherited response field is already set, no lookup runs and the listener gets
        // null.
        if (response != null) {
            return null;
        }

        // If the lookup throws AppException, this empty MaintainDetail is returned instead of null.
        MaintainDetail maintainDetail = new MaintainDetail();
        try {
            maintainDetail = activity.shopInfo.getOrderDetail(plateNumber);
        } catch (AppException e) {
            e.printStackTrace();
        }
        return maintainDetail;
    }
}
