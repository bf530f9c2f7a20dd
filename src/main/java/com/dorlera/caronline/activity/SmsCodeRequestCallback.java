/*
 * Requests an SMS code for phone binding. Starting the request disables the code button and starts
 * a 60-second countdown with 1-second ticks. On success an observer is registered on the SMS
 * provider, with the observer and its handler created on first use; on failure the countdown is
 * cancelled and the button restored.
 */
package com.dorlera.caronline.activity;

import android.net.Uri;
import android.os.Handler;

import com.dorlera.caronline.R;
import com.dorlera.caronline.base.BaseAsyncTask;
import com.dorlera.caronline.util.AppUtils;

class SmsCodeRequestCallback implements BaseAsyncTask.ResultListener {
	final BindingPhoneActivity owner;
	SmsCodeRequestCallback(BindingPhoneActivity owner){this.owner=owner;}
	public void onStart(String tip) {
		owner.codeButton.setClickable(false);// 设置该按钮不可点击
		owner.countDownTimer = new SmsCountdownTimer(this, 60000, 1000);
		owner.countDownTimer.start();
	}
	public void onResult(Object bean, Boolean success, String tip) {
		if(success){
			// 注册短信监听
			if(owner.smsObserver == null) {
				owner.smsObserver = new SmsContentObserver(this, null);
				owner.handler = new Handler(new SmsMessageHandlerCallback(this));
			}else{
				// Unregistering the existing observer first keeps repeated requests from
				// registering it twice.
				owner.getContentResolver().unregisterContentObserver(owner.smsObserver);
			}
			owner.getContentResolver().registerContentObserver(Uri.parse("content://sms"), true, owner.smsObserver);
			AppUtils.showToast(owner.context, owner.getString(R.string.msg_send));
		}else{
			if(owner.countDownTimer!=null){
				owner.countDownTimer.cancel();
			}
			owner.codeButton.setClickable(true);// 设置该按钮可点击
			owner.codeButton.setText(owner.getString(R.string.get_code));
		}
	}
}
