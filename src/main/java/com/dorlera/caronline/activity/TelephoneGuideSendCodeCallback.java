/*
 * Handles the send-code request for TelephoneGuideActivity. onStart locks the button and starts a
 * 60 s countdown that ticks every second. onResult then either starts watching the SMS provider
 * for the reply or undoes the lock. The timer, observer and handler it creates are stored on the
 * activity and shared with SendCodeCountDownTimer, TelephoneGuideSmsObserver and
 * SmsCodeHandlerCallback.
 */
package com.dorlera.caronline.activity;

import android.net.Uri;
import android.os.Handler;

import com.dorlera.caronline.R;
import com.dorlera.caronline.base.BaseAsyncTask;
import com.dorlera.caronline.util.AppUtils;

class TelephoneGuideSendCodeCallback implements BaseAsyncTask.ResultListener {

    final TelephoneGuideActivity activity;

    TelephoneGuideSendCodeCallback(TelephoneGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(String loadingText) {
        activity.getCodeButton.setClickable(false);
        activity.countDownTimer = new SendCodeCountDownTimer(this, 60000L, 1000L);
        activity.countDownTimer.start();
    }

    @Override
    public void onResult(Object result, Boolean success, String errorString) {
        if (success) {
            // The observer and handler are created once and reused on later sends. The handler
            // binds to the looper of the thread calling onResult.
            if (activity.smsObserver == null) {
                activity.smsObserver = new TelephoneGuideSmsObserver(this, null);
                activity.uiHandler = new Handler(new SmsCodeHandlerCallback(this));
            }
            // Unregistering first keeps repeated sends to a single registration. Passing true also
            // reports changes under descendant URIs.
            activity.getContentResolver().unregisterContentObserver(activity.smsObserver);
            activity.getContentResolver().registerContentObserver(Uri.parse("content://sms"), true, activity.smsObserver);
            AppUtils.showTip(activity.context, activity.getString(R.string.msg_send));
        } else {
            // On failure the countdown stops and the button is restored at once, rather than after
            // 60 s.
            if (activity.countDownTimer != null) {
                activity.countDownTimer.cancel();
            }
            activity.getCodeButton.setClickable(true);
            activity.getCodeButton.setText(activity.getString(R.string.get_code));
        }
    }

}
