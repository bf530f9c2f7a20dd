/*
 * Handles the phone verification result. While the task runs it shows a loading dialog and
 * disables the next button. Afterwards it restores both, and on success with a positive user type
 * it registers the push alias. It then either closes (when MyApplication.isChecking) or opens
 * RegistrationActivity with the upwzcertif and fromWebView flags, finishes the screen and
 * broadcasts action.refershTTJ.
 */
package com.dorlera.caronline.activity;

import android.content.Intent;
import android.os.Bundle;

import com.dorlera.caronline.MyApplication;
import com.dorlera.caronline.R;
import com.dorlera.caronline.base.BaseAsyncTask;
import com.dorlera.caronline.util.AppUtils;
import com.dorlera.caronline.util.JPushHelper;

class RegisterVerifyCallback implements BaseAsyncTask.ResultListener {
	final BindingPhoneActivity owner;
	RegisterVerifyCallback(BindingPhoneActivity owner){this.owner=owner;}
	public void onStart(String tip) {
		owner.progressDialog = AppUtils.showLoadingDialog(owner.activity);
		owner.nextButton.setClickable(false);
	}
	public void onResult(Object bean, Boolean success, String tip) {
		owner.nextButton.setClickable(true);
		if(owner.progressDialog!=null){
			owner.progressDialog.dismiss();
		}
		if(success){
			// A successful call with user type 0 or below counts as failed validation and stops
			// here.
			if (MyApplication.getUserType() > 0) {
				AppUtils.showTip(owner.context, owner.getString(R.string.validate_success));
			} else {
				AppUtils.showTip(owner.context, owner.getString(R.string.validate_fail));
				return;
			}
			JPushHelper.pushUserAlias(MyApplication.getUserInfo());
			if(MyApplication.isChecking()){
				owner.finishWithAnim();
			}else{
				Bundle data = new Bundle();
				if (owner.intent.getBooleanExtra("upwzcertif", false)) {
					data.putBoolean("upwzcertif", owner.intent.getBooleanExtra("upwzcertif", false));
				}
				data.putBoolean("fromWebView", owner.intent.getBooleanExtra("fromWebView", false));
				owner.startActivityWithAnim(RegistrationActivity.class, data);
			}
			owner.finish();
			Intent intent = new Intent();
			intent.setAction("action.refershTTJ");
			owner.sendBroadcast(intent);
		}
	}
}
