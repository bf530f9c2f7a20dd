/*
 * After the expert submit task finishes successfully, places a phone call to the number from
 * MyApplication.getExpertTelephone. It shows no progress and does nothing on failure.
 */
package com.dorlera.caronline.activity;

import com.dorlera.caronline.MyApplication;
import com.dorlera.caronline.base.BaseAsyncTask;
import com.dorlera.caronline.util.AppUtils;

class ExpertSubmitCallback implements BaseAsyncTask.ResultListener {

    final ExpertListActivity activity;

    ExpertSubmitCallback(ExpertListActivity target) {
        activity = target;
    }

    @Override
    public void onStart(String currStatus) {
    }

    @Override
    public void onResult(Object result, Boolean success, String errMsg) {
        if (success)
            AppUtils.callPhone(activity.activity, MyApplication.getExpertTelephone());
    }

}
