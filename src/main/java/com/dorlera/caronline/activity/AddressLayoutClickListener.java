package com.dorlera.caronline.activity;

import android.os.Bundle;
import android.view.View;

import com.dorlera.caronline.model.AddressInfo;

import java.util.List;

/**
 * The address row: without any address it opens the form to add one, otherwise the address list
 * to pick from.
 */
class AddressLayoutClickListener implements View.OnClickListener {
	final OrderInfoActivity activity;
	final List<AddressInfo> addressList;

	AddressLayoutClickListener(OrderInfoActivity activity, List<AddressInfo> addressList) {
		this.activity = activity;
		this.addressList = addressList;
	}

	@Override
	public void onClick(View v) {
		if (addressList.isEmpty() && "".equals(activity.orderPrice)) {
			Bundle data = new Bundle();
			data.putBoolean("add", true);
			activity.startActivityWithAnim(DeliveryAddressActivity.class, data);
		} else {
			activity.startActivityWithAnim(AddressglActivity.class, null);
		}
	}
}
