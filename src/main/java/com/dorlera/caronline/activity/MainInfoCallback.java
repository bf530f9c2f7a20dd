/*
 * Shows the main info text. A progress dialog is created on start and dismissed on completion, and
 * a successful string result that passes isNotEmpty is rendered as HTML in the info view.
 */
package com.dorlera.caronline.activity;

import android.text.Html;

import com.dorlera.caronline.base.BaseAsyncTask;
import com.dorlera.caronline.util.AppUtils;

class MainInfoCallback implements BaseAsyncTask.ResultListener {

    final MainInfoActivity activity;

    MainInfoCallback(MainInfoActivity target) {
        activity = target;
    }

    @Override
    public void onStart(String status) {
        activity.progressDialog10 = AppUtils.createProgressDialog(activity.activity);
    }

    @Override
    public void onResult(Object result, Boolean success, String errMsg) {
        if (activity.progressDialog10 != null)
            activity.progressDialog10.dismiss();
        if (!success) return;
        String content = (String) result;
        if (AppUtils.isNotEmpty(content))
            activity.infoView.setText(Html.fromHtml(content));
    }

}
