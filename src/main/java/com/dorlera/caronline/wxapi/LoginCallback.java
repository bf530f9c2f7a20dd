/*
 * Result listener for the WeChat login task. On success it broadcasts "wx.action" to this app,
 * opens the next screen according to the user's type and check state, and finishes the entry
 * activity. A failed result does nothing.
 */
package com.dorlera.caronline.wxapi;

import android.content.Intent;

import com.dorlera.caronline.MyApplication;
import com.dorlera.caronline.activity.BindingPhoneActivity;
import com.dorlera.caronline.activity.RegistrationActivity;
import com.dorlera.caronline.base.BaseAsyncTask;

class LoginCallback implements BaseAsyncTask.ResultListener {
    final WXEntryActivity activity;

    LoginCallback(WXEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(String message) {
    }

    @Override
    public void onResult(Object result, Boolean code, String message) {
        if (code) {

            Intent mIntent = new Intent();
            mIntent.setAction("wx.action");
            // setPackage limits delivery of the broadcast to receivers inside this app's own
            // package.
            mIntent.setPackage(activity.getPackageName());
            activity.sendBroadcast(mIntent);
            // A user type of zero or below leads to phone binding; otherwise a check state of 0 or
            // 2 leads to registration.
            if (MyApplication.getUserType() <= 0) {
                activity.startActivityWithAnim(BindingPhoneActivity.class, null);
            } else {
                if (MyApplication.getCheckState() == 0 || MyApplication.getCheckState() == 2) {
                    activity.startActivityWithAnim(RegistrationActivity.class, null);
                } else {
                    activity.finish();
                }
            }
            // This finish runs on every success path, so the entry activity closes after whichever
            // screen it started.
            activity.finish();
        }
    }
}
