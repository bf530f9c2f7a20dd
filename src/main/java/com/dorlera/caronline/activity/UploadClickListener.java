/*
 * When clicked, starts image processing on the certification screen together with a 2.5-second
 * cover-shrink animation that ticks every 50 ms.
 */
package com.dorlera.caronline.activity;

import android.view.View;

class UploadClickListener implements View.OnClickListener {
	final CertProcessActivity activity;

	UploadClickListener(CertProcessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.new ImageProcessTask().execute();
		activity.countDownTimer = new ProgressCountDownTimer(this, 2500, 50);
		activity.countDownTimer.start();
	}
}
