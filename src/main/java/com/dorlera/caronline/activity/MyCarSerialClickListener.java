/*
 * When a series value is set, opens the car model list for a result under request code 3, tagged
 * as coming from "mycar". With an empty series the click does nothing.
 */
package com.dorlera.caronline.activity;

import android.os.Bundle;
import android.view.View;

import com.dorlera.caronline.util.AppUtils;

class MyCarSerialClickListener implements View.OnClickListener {

	final MessageMyCarActivity activity;

	MyCarSerialClickListener(MessageMyCarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (AppUtils.isNotEmpty(activity.serialValue)) {
			Bundle bundle = new Bundle();
			bundle.putString("from", "mycar");
			bundle.putString("serialValue", activity.serialValue);
			activity.startActivityForResultWithAnim(CarModelListActivity.class, bundle, 3);
		}
	}

}
