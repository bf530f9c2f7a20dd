/*
 * Opens a screen for a tapped row of MessageMyCarWashActivity's coupon list. Each row is a map of
 * strings, and its couponType, status, couponno and url entries decide whether a QR code screen, a
 * web page, or nothing opens.
 */
package com.dorlera.caronline.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.dorlera.caronline.util.AppUtils;

import java.util.Map;

class MyCarWashCouponItemClickListener implements AdapterView.OnItemClickListener {

	final MessageMyCarWashActivity activity;

	MyCarWashCouponItemClickListener(MessageMyCarWashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The row is read back from the list view, so position follows the adapter's order; a null
		// row is ignored.
		Map<String, String> couponMap = (Map<String, String>) activity.carWashList
				.getItemAtPosition(position);
		if (couponMap != null) {
			// Type "1" coupons open a QR code only while status is "0". Any other status does
			// nothing. Other types open their url if one is present.
			if (AppUtils.isNotEmpty(couponMap.get("couponType"))
					&& couponMap.get("couponType").equals("1")) {
				// For example, couponType "1" with status "1" opens nothing even when the row has
				// a url, because the url branch serves only other types.
				if (AppUtils.isNotEmpty(couponMap.get("status"))
						&& couponMap.get("status").equals("0")) {
					Bundle bundle = new Bundle();
					bundle.putString("couponno", couponMap.get("couponno"));
					activity.startActivityWithAnim(QRCodeActivity.class,
							bundle);
				}
			} else if (AppUtils.isNotEmpty(couponMap.get("url"))) {
				Bundle bundle = new Bundle();
				bundle.putString("url", couponMap.get("url"));
				activity.startActivityWithAnim(WebViewActivity.class,
						bundle);
			}
		}
	}

}
