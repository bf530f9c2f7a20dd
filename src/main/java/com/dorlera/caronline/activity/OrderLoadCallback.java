/*
 * Sorts loaded orders into maintenance, commission and insurance lists and hands each non-empty
 * list to its adapter; an empty list shows its empty layout instead. The progress dialog opened in
 * onStart is dismissed first. For users with a positive user type the load time is saved as
 * "orderlasttime", and a failed load leaves the lists as they are.
 */
package com.dorlera.caronline.activity;

import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;

import com.dorlera.caronline.MyApplication;
import com.dorlera.caronline.base.BaseAsyncTask;
import com.dorlera.caronline.model.OrderInfo;

import java.util.ArrayList;
import java.util.List;

class OrderLoadCallback implements BaseAsyncTask.ResultListener {

	final MessageMyOrderActivity activity;

	OrderLoadCallback(MessageMyOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart(String value) {
		activity.showProgressDialog();
	}

	@Override
	public void onResult(Object value, Boolean status, String errorInfo) {
		activity.dismissProgressDialog();

		if (status) {
			if (MyApplication.getUserType() > 0) {
				SharedPreferences.Editor userEditor = MyApplication.prefs.edit();
				// Seconds since the epoch; the logged value and the stored value come from
				// separate reads of the clock.
				long lastTime = System.currentTimeMillis() / 1000;
				Log.d("driverInfo", "lastTime=" + lastTime);
				userEditor.putString("orderlasttime",
						String.valueOf(System.currentTimeMillis() / 1000));
				userEditor.commit();
			}
			// A null value on success leaves all three lists empty, so every empty layout is
			// shown.
			List<OrderInfo> orderList = (List<OrderInfo>) value;
			List<OrderInfo> maintainOrderList = new ArrayList<OrderInfo>();
			List<OrderInfo> insureOrderList = new ArrayList<OrderInfo>();
			List<OrderInfo> commissionOrderList = new ArrayList<OrderInfo>();
			if (orderList != null && orderList.size() > 0) {
				for (int i = 0; i < orderList.size(); i++) {
					// orderType "0" means maintenance, "1" commission and any other value
					// insurance. For example, types 0, 1, 2, 0 give two maintenance orders, one
					// commission order and one insurance order.
					String temp = orderList.get(i).orderType;
					if (temp.equals("0")) {
						maintainOrderList.add(orderList.get(i));
					} else if (temp.equals("1")) {
						commissionOrderList.add(orderList.get(i));
					} else {
						insureOrderList.add(orderList.get(i));
					}
				}
			}
			// Each category is handled on its own, so one can show its empty layout while the
			// others show data.
			if (maintainOrderList.size() > 0) {
				activity.maintainAdapter.updateData(maintainOrderList);
			} else {
				activity.maintainList
						.setVisibility(View.GONE);
				activity.maintainEmptyLayout
						.setVisibility(View.VISIBLE);
			}

			if (insureOrderList.size() > 0) {
				activity.insureAdapter.updateData(insureOrderList);
			} else {
				activity.insureList.setVisibility(View.GONE);
				activity.insureEmptyLayout
						.setVisibility(View.VISIBLE);
			}

			if (commissionOrderList.size() > 0) {
				activity.commissionAdapter
						.updateData(commissionOrderList);
			} else {
				activity.commissionList
						.setVisibility(View.GONE);
				activity.commissionEmptyLayout
						.setVisibility(View.VISIBLE);
			}
		}
	}

}
