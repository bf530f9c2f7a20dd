package com.dorlera.caronline.activity;

import com.dorlera.caronline.base.BaseAsyncTask;

import java.util.Map;

/**
 * The package order was created: from now on the screen pays that order instead of creating
 * another one, and the payment starts as for any order.
 */
class ServiceCallback implements BaseAsyncTask.ResultListener {
	final OrderInfoActivity activity;

	ServiceCallback(OrderInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart(String tag) {
		activity.orderCallback.onStart(tag);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onResult(Object result, Boolean success, String tag) {
		Map<String, String> pay = (Map<String, String>) result;
		if (success && pay != null && pay.get("out_trade_no") != null) {
			activity.intent.putExtra("type", "orderDeial");
			activity.intent.putExtra("orderNum", pay.get("out_trade_no"));
		}
		activity.orderCallback.onResult(result, success, tag);
	}
}
