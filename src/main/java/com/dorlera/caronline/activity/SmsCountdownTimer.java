/*
 * Drives the code button's label during the resend wait: each tick shows the whole seconds left,
 * and when time runs out the button is enabled again with its get-code text.
 */
package com.dorlera.caronline.activity;

import android.os.CountDownTimer;

import com.dorlera.caronline.R;

class SmsCountdownTimer extends CountDownTimer {
	final SmsCodeRequestCallback owner;
	SmsCountdownTimer(SmsCodeRequestCallback owner, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.owner = owner;
	}
	public void onTick(long millisUntilFinished) {
		// Integer division truncates, e.g. 59400 ms left shows 59.
		owner.owner.codeButton.setText(millisUntilFinished / 1000 + "秒后可重新获取");
	}
	public void onFinish() {
		owner.owner.codeButton.setClickable(true);// 设置该按钮可点击
		owner.owner.codeButton.setText(owner.owner.getString(R.string.get_code));
	}
}
