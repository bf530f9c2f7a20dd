/*
 * Opens the QR-code screen for a tapped coupon whose "status" is "0", passing its "couponno" and a
 * flag that marks the list as the origin; any other status does nothing.
 */
package com.dorlera.caronline.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

class CouponItemClickListener implements AdapterView.OnItemClickListener {
	final CarwashQrcodeListActivity activity;

	CouponItemClickListener(CarwashQrcodeListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		@SuppressWarnings("unchecked")
		Map<String, String> itemAtPosition = (Map<String, String>) activity.listView
				.getItemAtPosition(position);
		// The status comparison needs every list item to carry a "status" key.
		if (itemAtPosition != null
				&& itemAtPosition.get("status").equals("0")) {
			Bundle bundle = new Bundle();
			bundle.putString("couponno", itemAtPosition.get("couponno"));
			bundle.putBoolean("isfromshoplist", true);
			activity.startActivityWithAnim(QRCodeActivity.class, bundle);
		}
	}
}
