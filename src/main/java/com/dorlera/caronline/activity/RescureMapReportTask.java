/*
 * Background task that posts a rescue request with the fault description and reports the outcome
 * to the map callback.
 */
package com.dorlera.caronline.activity;

import com.dorlera.caronline.api.UserApi;
import com.dorlera.caronline.base.BaseAsyncTask;

class RescureMapReportTask extends BaseAsyncTask {

    final RescureMapReportClickListener activity;

    RescureMapReportTask(RescureMapReportClickListener activity,
            BaseAsyncTask.ResultListener callback) {
        super(callback);
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return reportFault((String[]) params);
    }

    /**
     * Returns null without a request when the inherited response is already set. Otherwise it
     * returns requestRescue's answer from a fresh UserApi, and any exception is reported as false.
     */
    protected Boolean reportFault(String... requestParams) {
        boolean success = false;
        Boolean result;
        if (this.response != null) {
            result = null;
        } else {
            UserApi userModel = new UserApi();
            try {
                success = userModel.requestRescue(requestParams[0]);
            } catch (Exception e) {
                // a failed request is reported as false
            }
            result = success;
        }
        return result;
    }
}
