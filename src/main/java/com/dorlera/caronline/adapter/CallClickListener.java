/*
 * Click handler that passes one fixed number string to AppUtils.callPhone, using the activity held
 * by the DriverOrderAdapter it was built with.
 */
package com.dorlera.caronline.adapter;

import android.view.View;

import com.dorlera.caronline.util.AppUtils;

class CallClickListener implements View.OnClickListener {

	final DriverOrderAdapter driverOrderAdapter;

	CallClickListener(DriverOrderAdapter driverOrderAdapter) {
		this.driverOrderAdapter = driverOrderAdapter;
	}

	@Override
	public void onClick(View v) {
		AppUtils.callPhone(driverOrderAdapter.activity,
				"4000000000");
	}
}
