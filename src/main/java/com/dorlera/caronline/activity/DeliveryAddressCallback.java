/*
 * Fills OrderInfoActivity's delivery-address fields from a loaded address list. It writes the
 * shown address id back to orderPrice, which later loads and OrderOkClickListener read.
 */
package com.dorlera.caronline.activity;

import com.dorlera.caronline.base.BaseAsyncTask;
import com.dorlera.caronline.model.AddressInfo;

import java.util.List;

/**
 * Reloaded addresses: shows the one already chosen (its id is kept in orderPrice), or the first.
 */
class DeliveryAddressCallback implements BaseAsyncTask.ResultListener {
	final OrderInfoActivity activity;

	DeliveryAddressCallback(OrderInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart(String tag) {
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onResult(Object result, Boolean success, String tag) {
		List<AddressInfo> addresses = (List<AddressInfo>) result;
		// A failed, null or empty list leaves both the fields and orderPrice unchanged.
		if (!success || addresses == null || addresses.isEmpty()) {
			return;
		}
		AddressInfo chosen = addresses.get(0);
		// The loop does not stop at a match, so with duplicate ids the last match wins; with no
		// match the first address stays chosen.
		for (AddressInfo address : addresses) {
			if (String.valueOf(address.addressId).equals(activity.orderPrice)) {
				chosen = address;
			}
		}
		activity.addressNameText.setText(chosen.consignee);
		activity.addressCityText.setText(chosen.province + chosen.city + chosen.area);
		activity.addressVillageText.setText(chosen.address);
		activity.orderPrice = String.valueOf(chosen.addressId);
	}
}
