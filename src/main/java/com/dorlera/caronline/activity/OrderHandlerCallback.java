/*
 * Reads the result string from message 1 and takes the text between "resultStatus={" and the next
 * "}". It shows the matching text in a dialog whose button goes to PayResultDismissListener.
 */
package com.dorlera.caronline.activity;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

/**
 * Alipay quick-pay result (what 1, the SDK's result string): resultStatus 9000 is paid, 6001 is
 * cancelled by the user, anything else failed.
 */
class OrderHandlerCallback implements Handler.Callback {
	final OrderInfoActivity activity;

	OrderHandlerCallback(OrderInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Returning false leaves other messages to any other handling.
		if (msg.what != 1) {
			return false;
		}
		String result = String.valueOf(msg.obj);
		String status = "";
		// For example, "resultStatus={9000};memo={}" gives "9000"; with no marker, status stays
		// empty and the dialog reports failure.
		int start = result.indexOf("resultStatus={");
		if (start >= 0) {
			start += "resultStatus={".length();
			status = result.substring(start, result.indexOf('}', start));
		}
		String message = "9000".equals(status) ? "支付成功！" : "6001".equals(status) ? "用户取消了支付" : "支付失败！";
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("支付结果通知");
		builder.setMessage(message);
		builder.setNegativeButton("确定", new PayResultDismissListener(activity));
		builder.create().show();
		return true;
	}
}
