/*
 * Result listener for submitting the problem description on the rescue map screen: it shows the
 * activity's progress dialog when the request starts, dismisses it on result, and toasts whether
 * the submission succeeded.
 */
package com.dorlera.caronline.activity;

import com.dorlera.caronline.base.BaseAsyncTask;
import com.dorlera.caronline.util.AppUtils;

class FaultReportCallback implements BaseAsyncTask.ResultListener {
    final RescureMapActivity activity;

    FaultReportCallback(RescureMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(String sUrl) {
        this.activity.showProgressDialog();
    }

    @Override
    public void onResult(Object result, Boolean rsCode, String method) {
        activity.dismissProgressDialog();
        // result is read as a Boolean only when rsCode is true; a false rsCode just dismisses the
        // dialog with no message.
        if (rsCode) {
            if ((Boolean) result) {
                AppUtils.showMessage(activity.context, "故障描述提交成功");
            } else {
                AppUtils.showMessage(activity.context, "故障描述提交失败");
            }
        }
    }
}
