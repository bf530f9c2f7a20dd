/*
 * Shows a progress dialog during the UnionPay task, then passes the server's "tn" value with the
 * activity to com.unionpay.a_2.a and logs the int it returns.
 */
package com.dorlera.caronline.util;

import android.util.Log;

import com.dorlera.caronline.base.BaseAsyncTask.ResultListener;

import java.util.Map;

class UnionPayCallback implements ResultListener {
	final PayMethodPopup host;

	UnionPayCallback(PayMethodPopup hostObject) {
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

		if (isOk) {
			Map<String, String> map = (Map<String, String>) data;
			// When a_2.b returns false for the activity, a_2.a is called with only the activity
			// and the tn is not used.
			if (!com.unionpay.a_2.b(host.activityRef
					.get())) {
				com.unionpay.a_2.a(host.activityRef.get());
				return;
			}

			int BUnionError = com.unionpay.a_2.a(
					host.activityRef.get(), null, null,
					(String) map.get("tn"), "");
			Log.d("TAG", BUnionError + "");

		}
	}
}
