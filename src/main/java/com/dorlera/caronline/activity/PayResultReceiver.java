package com.dorlera.caronline.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dorlera.caronline.MyApplication;
import com.dorlera.caronline.task.ListDriversTask;

/**
 * "action.deliveryAddress": an address was added or changed, so a new order reloads the user's
 * addresses. An existing order keeps the address it was placed with.
 */
class PayResultReceiver extends BroadcastReceiver {
	final OrderInfoActivity activity;

	PayResultReceiver(OrderInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("action.deliveryAddress".equals(intent.getAction()) && "buyNow".equals(activity.intent.getStringExtra("type"))) {
			new ListDriversTask(activity.addressCallback).execute(String.valueOf(MyApplication.getUserType()));
		}
	}
}
