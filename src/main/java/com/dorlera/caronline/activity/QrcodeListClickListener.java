/*
 * Reloads the coupon QR-code list through the activity's refreshList when the bound view is
 * clicked.
 */
package com.dorlera.caronline.activity;

import android.view.View;

class QrcodeListClickListener implements View.OnClickListener {

	final CarwashQrcodeListActivity activity;

	QrcodeListClickListener(CarwashQrcodeListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.refreshList();
	}

}
