/*
 * When a brand value is set, opens the car series list for a result under request code 2, tagged
 * as coming from "mycar". With an empty brand the click does nothing.
 */
package com.dorlera.caronline.activity;

import android.os.Bundle;
import android.view.View;

import com.dorlera.caronline.util.AppUtils;

class MyCarBrandClickListener implements View.OnClickListener {

	final MessageMyCarActivity activity;

	MyCarBrandClickListener(MessageMyCarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (AppUtils.isNotEmpty(activity.brandValue)) {
			Bundle bundle = new Bundle();
			bundle.putString("from", "mycar");
			bundle.putString("brandValue", activity.brandValue);
			activity.startActivityForResultWithAnim(CarSerialListActivity.class, bundle, 2);
		}
	}

}
