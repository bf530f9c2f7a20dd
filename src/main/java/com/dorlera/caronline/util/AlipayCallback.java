/*
 * Shows a progress dialog while the payment task runs, then turns the server's order map into a
 * signed order string with AlipayPayer and hands it to AlipayRunnable on a new thread, whose
 * result comes back through the popup's handler.
 */
package com.dorlera.caronline.util;

import com.dorlera.caronline.base.BaseAsyncTask.ResultListener;
import com.dorlera.caronline.util.pay.AlipayPayer;

import java.util.Map;

class AlipayCallback implements ResultListener {

	final PayMethodPopup host;

	AlipayCallback(PayMethodPopup hostObject) {
		this.host = hostObject;
	}

	@Override
	public void onStart(String tag) {
		host.progressDialog = AppUtils.showProgressDialog(host.activityRef.get());
	}

	@Override
	public void onResult(Object data, Boolean isOk, String message) {

		if (host.progressDialog != null) {
			host.progressDialog.dismiss();
		}

		// Only a successful result carries the map; on failure the dialog is closed and nothing
		// else happens.
		if (isOk) {
			Map<String, String> map = (Map<String, String>) data;

			AlipayPayer payer = new AlipayPayer(host.activityRef.get(),
					host.handler);
			String orderInfo = payer.createSignedOrder(
					(String) map.get("orderNum"),
					(String) map.get("totalPrice"),
					(String) map.get("subject"),
					(String) map.get("orderName"),
					(String) map.get("notifyUrl"));

			AlipayRunnable runnable = new AlipayRunnable(this, orderInfo);
			Thread payThread = new Thread(runnable);
			payThread.start();
		}
	}

}
