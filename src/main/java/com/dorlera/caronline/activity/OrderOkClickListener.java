package com.dorlera.caronline.activity;

import android.view.View;

import com.dorlera.caronline.MyApplication;
import com.dorlera.caronline.adapter.PayTypeAdapter;
import com.dorlera.caronline.task.GetOrderInfoTask;

/**
 * 确认: a new package order is created with the chosen address, an existing one is paid. The pay
 * option rows are 支付宝快捷支付, 银联, 支付宝WAP支付 in that order.
 */
class OrderOkClickListener implements View.OnClickListener {
	static final String[] PAY_METHODS = { "faster", "unionpay", "alipay" };
	final OrderInfoActivity activity;

	OrderOkClickListener(OrderInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String method = PAY_METHODS[PayTypeAdapter.selectedIndex];
		if ("buyNow".equals(activity.intent.getStringExtra("type"))) {
			activity.orderService = new GetOrderInfoTask(activity.serviceCallback);
			activity.orderService.execute("buyNow", String.valueOf(MyApplication.getUserType()), activity.snapshotNum,
					method, activity.orderPrice);
		} else {
			activity.orderService = new GetOrderInfoTask(activity.orderCallback);
			activity.orderService.execute("orderDeial", activity.intent.getStringExtra("orderNum"), method);
		}
	}
}
