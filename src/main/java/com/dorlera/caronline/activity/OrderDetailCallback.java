/*
 * Fills OrderInfoActivity from a loaded OrderDetail. onStart creates progressDialog11, and
 * onResult dismisses it before checking the result. The package's member price fills both
 * shopPriceText and priceText. The detail's address id is stored in orderPrice, where
 * DeliveryAddressCallback matches against it and OrderOkClickListener sends it.
 */
package com.dorlera.caronline.activity;

import com.dorlera.caronline.base.BaseAsyncTask;
import com.dorlera.caronline.model.AddressInfo;
import com.dorlera.caronline.model.MaintainCombo;
import com.dorlera.caronline.model.OrderDetail;
import com.dorlera.caronline.util.AppUtils;

/**
 * Shows a loaded order: its package, shop, price and delivery address.
 */
class OrderDetailCallback implements BaseAsyncTask.ResultListener {
	final OrderInfoActivity activity;

	OrderDetailCallback(OrderInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart(String tag) {
		activity.progressDialog11 = AppUtils.createProgressDialog(activity.activity);
	}

	@Override
	public void onResult(Object result, Boolean success, String tag) {
		if (activity.progressDialog11 != null) {
			activity.progressDialog11.dismiss();
		}
		OrderDetail detail = (OrderDetail) result;
		// Without maintainInfo nothing is shown, not even the address, although the dialog is
		// already closed.
		if (!success || detail == null || detail.maintainInfo == null) {
			return;
		}
		MaintainCombo combo = detail.maintainInfo;
		activity.imageLoader.displayImage(combo.shopImg, activity.shopPhoto);
		activity.shopNameText.setText(combo.shopName);
		activity.comboNameText.setText(combo.comboType);
		activity.shopAddressText.setText(combo.address);
		// Both price fields get the same member price with a "￥" prefix, e.g. 199 shows as ￥199.
		activity.shopPriceText.setText("￥" + combo.memberPrice);
		activity.priceText.setText("￥" + combo.memberPrice);
		AddressInfo address = detail.user;
		// A detail without a user keeps the address fields and orderPrice as they were.
		if (address != null) {
			activity.addressNameText.setText(address.consignee);
			activity.addressCityText.setText(address.province + address.city + address.area);
			activity.addressVillageText.setText(address.address);
			activity.orderPrice = String.valueOf(address.addressId);
		}
	}
}
