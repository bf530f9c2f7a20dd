/*
 * Runs b_2.a with the signed order on a worker thread and posts the returned string to the popup's
 * handler as a message with what = 1, the only code PayResultHandler acts on.
 */
package com.dorlera.caronline.util;

import android.os.Message;
import android.util.Log;

import com.alipay.sdk.app.b_2;

class AlipayRunnable implements Runnable {
	final AlipayCallback callback;
	final String orderInfo;

	AlipayRunnable(AlipayCallback hostObject, String orderInfoP) {
		this.callback = hostObject;
		this.orderInfo = orderInfoP;
	}

	@Override
	public void run() {
		// 调用支付接口，获取支付结果
		b_2 alipay = new b_2(callback.host.activityRef.get());
		String result = alipay.a(orderInfo);

		Message msg = new Message();
		msg.what = 1;
		msg.obj = result;
		Log.d("result", "alipay=" + result.toString());
		callback.host.handler.sendMessage(msg);

	}
}
