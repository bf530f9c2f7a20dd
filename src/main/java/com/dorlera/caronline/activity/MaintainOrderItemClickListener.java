/*
 * Opens the right screen for an order tapped in the maintenance list, chosen by maintainType.
 * Types "6" and "0" both go to BasicsMaintainActivity with different flags, and "1" goes to
 * OrderInfoActivity. Other types or a null item do nothing.
 */
package com.dorlera.caronline.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.dorlera.caronline.model.OrderInfo;

class MaintainOrderItemClickListener implements AdapterView.OnItemClickListener {

	final MessageMyOrderActivity activity;

	MaintainOrderItemClickListener(MessageMyOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		OrderInfo order = (OrderInfo) activity.maintainList
				.getItemAtPosition(position);
		// This bundle serves the "6" and "0" branches; the "1" branch builds its own.
		Bundle bundle = new Bundle();
		System.out.println("order=" + order);
		if (order != null) {
			System.out.println("maintainType=" + order.maintainType);
			if (order.maintainType.equals("6")) {
				// Type "6" marks the order with isneworder while "0" uses isorder. Both pass
				// maintainId, status and order number.
				bundle.putBoolean("isneworder", true);
				bundle.putString("maintainId", order.maintainId);
				bundle.putString("orderStatus", order.orderStatus);
				bundle.putString("orderNum", order.orderNum);
				activity.startActivityWithAnim(BasicsMaintainActivity.class,
						bundle);
			} else if (order.maintainType.equals("0")) {
				bundle.putString("maintainId", order.maintainId);
				bundle.putBoolean("isorder", true);
				Log.d("driverInfo", "isorderbasic");
				bundle.putString("orderStatus", order.orderStatus);
				bundle.putString("orderNum", order.orderNum);
				activity.startActivityWithAnim(BasicsMaintainActivity.class,
						bundle);
			} else if (order.maintainType.equals("1")) {
				// These keys match the ones AllOrderItemClickListener sends to OrderInfoActivity.
				Bundle detailBundle = new Bundle();
				detailBundle.putString("type", "orderDeial");
				detailBundle.putString("orderStatus", order.orderStatus);
				detailBundle.putString("orderNum", order.orderNum);
				activity.startActivityWithAnim(OrderInfoActivity.class,
						detailBundle);
			}
		}
	}

}
