/*
 * Countdown for the verification-code button: each tick shows the remaining whole seconds, and at
 * the end the button is clickable again with its original label.
 */
package com.dorlera.caronline.activity;

import android.os.CountDownTimer;

import com.dorlera.caronline.R;

class CodeCountDownTimer extends CountDownTimer {
	final CarWashRegistSmsCallback owner;
	CodeCountDownTimer(CarWashRegistSmsCallback owner,long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.owner = owner;
	}

	@Override
	public void onTick(long d) {
		// d is the remaining milliseconds, so 59500 shows 59.
		owner.activity.codeButton.setText(d / 1000 + "秒后可重新获取");
	}

	@Override
	public void onFinish() {
		owner.activity.codeButton.setClickable(true);
		owner.activity.codeButton.setText(owner.activity.getString(R.string.get_code));
	}
}
