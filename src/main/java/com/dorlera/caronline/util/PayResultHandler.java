/*
 * Handles what = 1 messages from AlipayRunnable; a parsed status of 9000 marks the popup paid and
 * notifies its pay listener.
 */
package com.dorlera.caronline.util;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

/**
 *	支付宝支付结果回调Handler
 */
class PayResultHandler implements Handler.Callback {

	final PayController host;

	PayResultHandler(PayController hostObject) {
		this.host = hostObject;
	}

	@Override
	public boolean handleMessage(Message msg) {
		try {
			String resultInfo = (String) msg.obj;
			switch (msg.what) {
			case 1:
				// Takes the text between "resultStatus={" and "};memo=", e.g.
				// "resultStatus={9000};memo={}" gives start 0+14 and end 18, so "9000"; a null or
				// unmatched string throws and is swallowed below.
				String tradeStatus = resultInfo.substring(resultInfo.indexOf("resultStatus=")
						+ "resultStatus={".length(),
						resultInfo.indexOf("};memo="));
				Log.d("result", "tradeStatus=" + tradeStatus);
				if (tradeStatus.equals("9000")) {
					host.popup.isPaid = true;
					host.popup.payResultListener.onPayResult(host.popup.isPaid);
				}
				break;
			default:
				break;
			}
		} catch (Exception e) {
		}
		return true;
	}
}
