/*
 * Handles the expert list task's result. It creates a progress dialog at start and dismisses it on
 * completion. On success it unpacks an ExpertPage: a non-empty expert list feeds the adapter, and
 * the info block sets the two counter labels and stores the expert phone in shared preferences.
 */
package com.dorlera.caronline.activity;

import com.dorlera.caronline.MyApplication;
import com.dorlera.caronline.base.BaseAsyncTask;
import com.dorlera.caronline.model.ExpertPage;
import com.dorlera.caronline.util.AppUtils;

class ExpertListCallback implements BaseAsyncTask.ResultListener {

    final ExpertListActivity activity;

    ExpertListCallback(ExpertListActivity target) {
        activity = target;
    }

    @Override
    public void onStart(String currStatus) {
        activity.progressDialog = AppUtils.createProgressDialog(activity.activity);
    }

    @Override
    public void onResult(Object result, Boolean success, String errMsg) {
        if (activity.progressDialog != null)
            activity.progressDialog.dismiss();
        if (!success) return;
        ExpertPage page = (ExpertPage) result;
        if (page == null) return;
        if (page.expertList != null && page.expertList.size() > 0)
            activity.expertAdapter.setData(page.expertList);
        if (page.info != null) {
            activity.helpNumberText.setText("帮助会员:" + page.info.userCount + "位");
            activity.solvedNumberText.setText("解决问题:" + page.info.solvedIssueCount + "个");
            // commit writes synchronously, so the phone number is saved before this method
            // returns.
            MyApplication.prefs.edit().putString("experttelephone", page.info.expertPhone).commit();
        }
    }

}
