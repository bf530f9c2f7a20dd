package com.dorlera.caronline.activity;

import android.view.View;

class AddressClickListener implements View.OnClickListener {

	final AddressglActivity activity;

	AddressClickListener(AddressglActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Opens the delivery address screen with request code 0.
		activity.startActivityForResultWithAnim(
				DeliveryAddressActivity.class, null, 0);
	}
}
