/*
 * Shrinks the certification screen's cover view: each tick sets its width to imageWidth scaled by
 * the remaining time over 2000 ms, and at the end the view is hidden.
 */
package com.dorlera.caronline.activity;

import android.os.CountDownTimer;
import android.view.View;

class ProgressCountDownTimer extends CountDownTimer {
	final UploadClickListener owner;

	ProgressCountDownTimer(UploadClickListener owner, long millisInFuture,
			long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.owner = owner;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Started at 2500 ms, early ticks exceed imageWidth: 2500 ms left gives 1.25 times
		// imageWidth, and 1000 ms left gives half.
		owner.activity.imageParams.width = (int) (owner.activity.imageWidth
				* millisUntilFinished / 2000);
		owner.activity.coverView.setLayoutParams(owner.activity.imageParams);
	}

	@Override
	public void onFinish() {
		owner.activity.coverView.setVisibility(View.GONE);
	}
}
