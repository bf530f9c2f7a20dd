/*
 * Handles the phone-verification request for TelephoneGuideActivity. onStart shows a loading
 * dialog and blocks the next-step button, and onResult undoes both before deciding. A positive
 * user type counts as verified: the user's alias is pushed, the flow either closes or moves on to
 * RegistrationActivity, and a refresh broadcast is sent.
 */
package com.dorlera.caronline.activity;

import android.content.Intent;
import android.os.Bundle;

import com.dorlera.caronline.MyApplication;
import com.dorlera.caronline.R;
import com.dorlera.caronline.base.BaseAsyncTask;
import com.dorlera.caronline.util.AppUtils;
import com.dorlera.caronline.util.JPushHelper;

class TelephoneGuideVerifyCallback implements BaseAsyncTask.ResultListener {

    final TelephoneGuideActivity activity;

    TelephoneGuideVerifyCallback(TelephoneGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(String loadingText) {
        activity.loadingDialog = AppUtils.showLoadingDialog(activity.activity);
        activity.nextStepButton.setClickable(false);
    }

    @Override
    public void onResult(Object result, Boolean success, String errorString) {
        // Undone before the success check, so a failed request also leaves the button usable.
        activity.nextStepButton.setClickable(true);
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
        if (!success) {
            // A failed request returns without showing any message here.
            return;
        }

        if (MyApplication.getUserType() > 0) {
            AppUtils.showToast(activity.context, activity.getString(R.string.validate_success));
            JPushHelper.pushUserAlias(MyApplication.getUserInfo());
            if (MyApplication.isChecking()) {
                activity.finishWithAnim();
            } else {
                Bundle bundle = new Bundle();
                // upwzcertif is copied only when true, while fromWebView is always copied, with
                // false as its default.
                if (activity.intent.getBooleanExtra("upwzcertif", false)) {
                    bundle.putBoolean("upwzcertif", activity.intent.getBooleanExtra("upwzcertif", false));
                }
                bundle.putBoolean("fromWebView", activity.intent.getBooleanExtra("fromWebView", false));
                activity.startActivityWithAnim(RegistrationActivity.class, bundle);
            }
            // Runs on both branches, so the guide screen closes whether it finished itself or
            // launched registration.
            activity.finish();
            Intent intent = new Intent();
            // Receivers must match this action string exactly as spelled.
            intent.setAction("action.refershTTJ");
            activity.sendBroadcast(intent);
        } else {
            AppUtils.showToast(activity.context, activity.getString(R.string.validate_fail));
        }
    }

}
