/*
 * Drives the SMS verification-code request on the registration screen. onStart locks the code
 * button and starts a countdown. On success, onResult watches the SMS store so the observer and
 * handler it creates can feed the received code into the code field; on failure, it cancels the
 * countdown and restores the button.
 */
package com.dorlera.caronline.activity;

import android.net.Uri;
import android.os.Handler;

import com.dorlera.caronline.R;
import com.dorlera.caronline.base.BaseAsyncTask;
import com.dorlera.caronline.util.AppUtils;

class CarWashRegistSmsCallback implements BaseAsyncTask.ResultListener {
	final CarWashRegistActivity activity;

	CarWashRegistSmsCallback(CarWashRegistActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onStart(String result) {
		activity.codeButton.setClickable(false);
		// 60000 ms with 1000 ms ticks updates the button label about once a second for a minute.
		activity.countDownTimer = new CodeCountDownTimer(this, 60000, 1000);
		activity.countDownTimer.start();
	}

	@Override
	public void onResult(Object result, Boolean success, String flag) {
		if (success) {
			// The observer and handler are created once and reused, and on a repeat request the
			// old registration is removed first so the same observer is not registered twice.
			if (activity.smsObserver == null) {
				activity.smsObserver = new CarWashRegistSmsObserver(this, null);
				activity.handler = new Handler(new RegNumHandlerCallback(this));
			} else {
				activity.getContentResolver().unregisterContentObserver(activity.smsObserver);
			}
			activity.getContentResolver().registerContentObserver(
					Uri.parse("content://sms"), true, activity.smsObserver);
			AppUtils.showToast(activity.context,
					activity.getString(R.string.msg_send));
		} else {
			if (activity.countDownTimer != null) {
				activity.countDownTimer.cancel();
			}

			activity.codeButton.setClickable(true);
			activity.codeButton.setText(activity
					.getString(R.string.get_code));
		}

	}
}
