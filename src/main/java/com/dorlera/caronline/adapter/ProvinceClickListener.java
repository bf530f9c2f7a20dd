/*
 * Click handler that opens ProvinceActivity through startActivityWithAnim on the activity held by
 * the DeliveryAddressFieldAdapter it was built with, passing null as the second argument.
 */
package com.dorlera.caronline.adapter;

import android.view.View;

import com.dorlera.caronline.activity.ProvinceActivity;

class ProvinceClickListener implements View.OnClickListener {

	final DeliveryAddressFieldAdapter deliveryAddressFieldAdapter;

	ProvinceClickListener(DeliveryAddressFieldAdapter deliveryAddressFieldAdapter) {
		this.deliveryAddressFieldAdapter = deliveryAddressFieldAdapter;
	}

	@Override
	public void onClick(View v) {
		deliveryAddressFieldAdapter.activity.startActivityWithAnim(ProvinceActivity.class, null);
	}
}
