/*
 * Routes a maintenance tap. With a stored default car model it opens the maintenance index for a
 * model value. Otherwise it opens the car brand list so a car can be chosen first.
 */
package com.dorlera.caronline.activity;

import android.os.Bundle;
import android.view.View;

import com.dorlera.caronline.MyApplication;

class MaintainClickListener implements View.OnClickListener {

	final MessageMyOrderActivity activity;

	MaintainClickListener(MessageMyOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Both sides of the OR need a non-empty default model value. An empty one therefore always
		// leads to CarBrandListActivity, whatever the user info or grade.
		if ((MyApplication.getUserInfo() != null
				&& MyApplication.getDefaultCarModelValue().length() > 0 && MyApplication
				.getUserGrade() > 0)
				|| !MyApplication.getDefaultCarModelValue().equals("")) {
			Bundle bundle = new Bundle();
			bundle.putBoolean("isother", true);
			bundle.putString("type", "modelValue");
			// A positive model value from the user profile takes priority over the default model
			// value.
			if (MyApplication.getUserInfo() != null
					&& MyApplication.getUserInfo().userCarType.modelValue > 0) {
				bundle.putString("modelValue",
						String.valueOf(MyApplication.getUserInfo().userCarType.modelValue));
			} else {
				bundle.putString("modelValue", MyApplication.getDefaultCarModelValue());
			}
			activity.startActivityWithAnim(MaintainIndexActivity.class,
					bundle);
		} else {
			activity.startActivityWithAnim(CarBrandListActivity.class,
					null);
		}
	}

}
