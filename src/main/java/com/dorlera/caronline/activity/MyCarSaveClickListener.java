/*
 * For users with a positive user type, saves the car choices, confirms with a toast and closes the
 * screen. Others are sent to the telephone guide instead.
 */
package com.dorlera.caronline.activity;

import android.view.View;

import com.dorlera.caronline.MyApplication;
import com.dorlera.caronline.util.AppUtils;

class MyCarSaveClickListener implements View.OnClickListener {

	final MessageMyCarActivity activity;

	MyCarSaveClickListener(MessageMyCarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		if (MyApplication.getUserType() <= 0) {
			activity.startActivityWithAnim(TelephoneGuideActivity.class, null);
		} else {
			// Saving comes before finishWithAnim, so the values are stored before the screen
			// closes.
			activity.saveDefaults();
			AppUtils.showToast(activity.context, "保存成功");
			activity.finishWithAnim();
		}
	}

}
