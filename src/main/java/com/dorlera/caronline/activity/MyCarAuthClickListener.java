/*
 * Handles the driving license step according to user state. Users with a non-positive user type go
 * to the telephone guide. Check state 3 shows a toast saying the license is under review, and
 * everyone else opens registration.
 */
package com.dorlera.caronline.activity;

import android.view.View;

import com.dorlera.caronline.MyApplication;
import com.dorlera.caronline.util.AppUtils;

class MyCarAuthClickListener implements View.OnClickListener {

	final MessageMyCarActivity activity;

	MyCarAuthClickListener(MessageMyCarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (MyApplication.getUserType() <= 0) {
			activity.startActivityWithAnim(TelephoneGuideActivity.class, null);
		} else {
			if (MyApplication.getCheckState() == 3) {
				AppUtils.showToast(activity.context, "您的行驶证正在审核中，请耐心等待");
			} else {
				activity.startActivityWithAnim(RegistrationActivity.class, null);
			}
		}
	}

}
