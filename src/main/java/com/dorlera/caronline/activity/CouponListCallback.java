/*
 * Shows a progress dialog while the coupon list loads. Afterwards it hides the dialog and appends
 * the returned coupon maps to the list adapter, but only when the call succeeded and returned a
 * list.
 */
package com.dorlera.caronline.activity;

import com.dorlera.caronline.base.BaseAsyncTask;

import java.util.List;
import java.util.Map;

class CouponListCallback implements BaseAsyncTask.ResultListener {
	final CarwashQrcodeListActivity activity;

	CouponListCallback(CarwashQrcodeListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart(String result) {
		activity.showProgressDialog();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onResult(Object result, Boolean success, String flag) {
		activity.dismissProgressDialog();
		if (success) {
			List<Map<String, String>> items = (List<Map<String, String>>) result;
			if (items != null) {
				activity.adapter.addAll(items);
			}
		}
	}

}
