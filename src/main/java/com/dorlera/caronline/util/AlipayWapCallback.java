/*
 * Result listener for the Alipay web-checkout pay-data request: onStart shows a progress dialog
 * stored in the popup's shared progressDialog, and onResult closes it and, on success, opens the
 * returned alipayUrl in WebViewActivity.
 */
package com.dorlera.caronline.util;

import android.app.Activity;
import android.content.Intent;

import com.dorlera.caronline.activity.WebViewActivity;
import com.dorlera.caronline.base.BaseAsyncTask.ResultListener;

import java.util.Map;

/**
 *	支付宝网页支付: 打开服务端返回的alipayUrl, 页面支付完成后广播action.wapalipay
 */
class AlipayWapCallback implements ResultListener {

	final PayMethodPopup host;

	AlipayWapCallback(PayMethodPopup hostObject) {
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
		// An unchecked cast: the task must hand over a Map, or this line throws
		// ClassCastException.
		Map<String, String> map = (Map<String, String>) data;
		Activity activity = host.activityRef.get();
		// A failed request, a missing or empty alipayUrl, or a collected activity opens nothing,
		// and no message is shown.
		if (isOk && map != null && AppUtils.isNotEmpty(map.get("alipayUrl")) && activity != null) {
			Intent intent = new Intent(activity, WebViewActivity.class);
			intent.putExtra("url", map.get("alipayUrl"));
			intent.putExtra("title", "支付宝支付");
			activity.startActivity(intent);
		}
	}
}
