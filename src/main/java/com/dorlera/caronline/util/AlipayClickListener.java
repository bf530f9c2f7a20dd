/*
 * Closes the payment popup, registers the popup's receiver with one more action, then starts
 * AlipayTask, whose result goes to the popup's webCallback.
 */
package com.dorlera.caronline.util;

import android.app.Activity;
import android.view.View;

class AlipayClickListener implements View.OnClickListener {

	final PayMethodPopup host;

	AlipayClickListener(PayMethodPopup hostObject) {
		this.host = hostObject;
	}

	@Override
	public void onClick(View v) {
		if (host.popupWindow.isShowing()) {
			host.popupWindow.dismiss();
		}
		host.intentFilter.addAction("action.wapalipay");

		Activity activity = host.activityRef.get();

		activity.registerReceiver(host.wxPayReceiver, host.intentFilter);

		// The flag records that the receiver is now registered with the activity.
		host.receiverRegistered = true;

		host.wxPayTask = new AlipayTask(this, host.webCallback);
		host.wxPayTask.execute();
	}
}
