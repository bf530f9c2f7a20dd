/*
 * Opens the delivery-address screen in add mode when clicked, asking for a result with request
 * code 0 through the activity's animated start helper.
 */
package com.dorlera.caronline.activity;

import android.os.Bundle;
import android.view.View;

class AddressClickListener implements View.OnClickListener {

	final AddressglActivity activity;

	AddressClickListener(AddressglActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Bundle data = new Bundle();
		data.putBoolean("add", true);
		activity.startActivityForResultWithAnim(
				DeliveryAddressActivity.class, data, 0);
	}
}
