/*
 * Handles the pay-data result for OrderInfoActivity and picks one route by key: "tn" is checked
 * first, then "alipayUrl", and otherwise the fields of a signed quick-pay order are used. The
 * progress dialog from onStart is dismissed first, even on failure.
 */
package com.dorlera.caronline.activity;

import android.os.Bundle;

import com.alipay.sdk.app.b_2;
import com.dorlera.caronline.base.BaseAsyncTask;
import com.dorlera.caronline.util.AppUtils;
import com.dorlera.caronline.util.pay.AlipayPayer;
import com.unionpay.a_2;

import java.util.Map;

/**
 * Pay data of an order: starts the payment the data is for. Alipay quick pay reports to the
 * activity's handler, UnionPay to onActivityResult ("pay_result"), Alipay WAP pays in a web page.
 */
class OrderCallback implements BaseAsyncTask.ResultListener {
	final OrderInfoActivity activity;

	OrderCallback(OrderInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart(String tag) {
		activity.showProgressDialog();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onResult(Object result, Boolean success, String tag) {
		activity.dismissProgressDialog();
		final Map<String, String> pay = (Map<String, String>) result;
		// A failed request returns silently; only a successful but empty result shows the error
		// toast.
		if (!success) {
			return;
		}
		if (pay == null || pay.isEmpty()) {
			AppUtils.showToast(activity.context, "获取支付信息失败，请稍后重试");
		} else if (pay.containsKey("tn")) {
			// When a_2.b returns false, a toast is shown, a_2.a is called with the activity alone,
			// and no payment starts.
			if (!a_2.b(activity)) {
				AppUtils.showToast(activity.context, "请先安装银联支付控件");
				a_2.a(activity);
				return;
			}
			a_2.a(activity, null, null, pay.get("tn"), "00");
		} else if (pay.containsKey("alipayUrl")) {
			Bundle bundle = new Bundle();
			bundle.putString("url", pay.get("alipayUrl"));
			bundle.putString("title", "支付宝支付");
			activity.startActivityWithAnim(WebViewActivity.class, bundle);
		} else {
			// The signed order string is built on the main thread. Only the b_2 call runs on a new
			// thread, and its result returns through handler as message 1, which
			// OrderHandlerCallback reads.
			final String orderInfo = new AlipayPayer(activity, activity.handler).createSignedOrder(pay.get("out_trade_no"),
					pay.get("totalfee"), pay.get("subject"), pay.get("orderName"), pay.get("notifyUrl"));
			new Thread(new Runnable() {
				@Override
				public void run() {
					String payResult = new b_2(activity).a(orderInfo);
					activity.handler.sendMessage(activity.handler.obtainMessage(1, payResult));
				}
			}).start();
		}
	}
}
