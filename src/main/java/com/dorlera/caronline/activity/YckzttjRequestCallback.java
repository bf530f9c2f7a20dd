package com.dorlera.caronline.activity;

import com.dorlera.caronline.base.BaseAsyncTask;
import com.dorlera.caronline.util.AppUtils;

import java.util.List;

/**
 * The add request answers with the month's bills, the new one among them; an empty list means
 * nothing was stored.
 */
class YckzttjRequestCallback implements BaseAsyncTask.ResultListener {

    private final YckzttjActivity activity;

    YckzttjRequestCallback(YckzttjActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(String tag) {
        activity.showProgressDialog();
    }

    @Override
    public void onResult(Object result, Boolean success, String tag) {
        activity.dismissProgressDialog();
        if (!success) return;
        if (result != null && ((List) result).size() > 0) {
            activity.showConfirmDialog();
        } else {
            AppUtils.showToast(activity.context, "提交失败，请稍后再试");
        }
    }
}
