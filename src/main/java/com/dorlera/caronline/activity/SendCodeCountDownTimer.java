/*
 * Runs the resend countdown on the get-code button that TelephoneGuideSendCodeCallback disables.
 * It relabels the button on each tick and makes it clickable again when time runs out.
 */
package com.dorlera.caronline.activity;

import android.os.CountDownTimer;

import com.dorlera.caronline.R;

class SendCodeCountDownTimer extends CountDownTimer {

    final TelephoneGuideSendCodeCallback owner;

    SendCodeCountDownTimer(TelephoneGuideSendCodeCallback owner, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.owner = owner;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division drops the fraction, so 59400 ms shows as 59.
        owner.activity.getCodeButton.setText(millisUntilFinished / 1000 + "秒后可重新获取");
    }

    @Override
    public void onFinish() {
        owner.activity.getCodeButton.setClickable(true);
        owner.activity.getCodeButton.setText(owner.activity.getString(R.string.get_code));
    }

}
