/*
 * Handles the result of validating the registration code. onStart shows a progress dialog and
 * disables the next button. onResult re-enables the button and dismisses the dialog, and on a
 * validated user it registers the push alias, moves on, broadcasts a refresh and closes this
 * screen.
 */
package com.dorlera.caronline.activity;

import android.content.Intent;
import android.os.Bundle;

import com.dorlera.caronline.MyApplication;
import com.dorlera.caronline.R;
import com.dorlera.caronline.base.BaseAsyncTask;
import com.dorlera.caronline.util.AppUtils;
import com.dorlera.caronline.util.JPushHelper;

class CarWashValidateCallback implements BaseAsyncTask.ResultListener {
	final CarWashRegistActivity activity;

	CarWashValidateCallback(CarWashRegistActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart(String result) {
		activity.progressDialog = AppUtils.createProgressDialog(activity.activity);
		activity.nextButton.setClickable(false);
	}

	@Override
	public void onResult(Object result, Boolean success, String flag) {
		activity.nextButton.setClickable(true);
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}
		if (success) {
			// A successful call with a user type of 0 or less only shows the failure message, and
			// a failed call shows nothing.
			if (MyApplication.getUserType() > 0) {

				AppUtils.showMessage(activity.context,
						activity.getString(R.string.validate_success));

				JPushHelper.pushUserAlias(MyApplication.getUserInfo());

				Bundle bundle = new Bundle();
				bundle.putSerializable("location", MyApplication.session);
				bundle.putBoolean("isfromregist", true);

				// With the "zanregist" extra, the screen just closes back to its caller; otherwise
				// it opens the map screen with the session location and the "isfromregist" flag.
				if (activity.intent.getBooleanExtra("zanregist", false)) {
					activity.finishWithAnim();
				} else {
					activity.startActivityWithAnim(XCMapActivity.class, bundle);
				}

				Intent refreshIntent = new Intent();
				refreshIntent.setAction("action.refershTTJ");
				activity.sendBroadcast(refreshIntent);

				activity.finish();
			} else {
				AppUtils.showMessage(activity.context,
						activity.getString(R.string.validate_fail));
			}
		}
	}
}
