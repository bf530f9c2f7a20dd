/*
 * Opens the detail screen for an order tapped in the activity's order list. Only orders whose
 * maintainType is exactly "1" react; taps on any other type do nothing.
 */
package com.dorlera.caronline.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.dorlera.caronline.model.OrderInfo;

class AllOrderItemClickListener implements AdapterView.OnItemClickListener {

	final AllOrderActivity activity;

	AllOrderItemClickListener(AllOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		OrderInfo order = (OrderInfo) activity.orderList
				.getItemAtPosition(position);
		// The bundle passes the fixed type key with the order's status and number, the same keys
		// the maintenance list sends for type "1".
		if (order.maintainType.equals("1")) {
			Bundle bundle = new Bundle();
			bundle.putString("type", "orderDeial");
			bundle.putString("orderStatus", order.orderStatus);
			bundle.putString("orderNum", order.orderNum);
			activity.startActivityWithAnim(OrderInfoActivity.class,
					bundle);
		}
	}

}
