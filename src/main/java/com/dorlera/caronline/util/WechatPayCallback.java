/*
 * Shows a progress dialog during the WeChat payment task, then copies the server's prepay fields
 * into a PayReq and sends it through the popup's wxApi.
 */
package com.dorlera.caronline.util;

import android.util.Log;

import com.dorlera.caronline.base.BaseAsyncTask.ResultListener;
import com.tencent.mm.sdk.modelpay.PayReq;

import java.util.Map;

class WechatPayCallback implements ResultListener {

	final PayMethodPopup host;

	WechatPayCallback(PayMethodPopup hostObject) {
		this.host = hostObject;
	}

	@Override
	public void onStart(String tag) {
		host.progressDialog = AppUtils.showProgressDialog(host.activityRef.get());
	}

	@Override
	public void onResult(Object data, Boolean isOk, String message) {
		Log.d("result", "");
		if(host.progressDialog!=null){
			host.progressDialog.dismiss();
		}
		
		Log.d("result", "");
		// A failed result or a null map ends here with only the dialog dismissed.
		if (!isOk) {
			return;
		}
		Map<String, String> resultunifiedorder = (Map<String, String>) data;

		if(resultunifiedorder==null) {
			return ;
		}
		
		PayReq req = new PayReq();

		req.appId = "";
		// Each field is read by its lowercase server key; a missing key leaves that field null in
		// the request.
		req.partnerId = resultunifiedorder.get("partnerid");
		req.prepayId = resultunifiedorder.get("prepayid");
		req.nonceStr = resultunifiedorder.get("noncestr");
		req.timeStamp = resultunifiedorder.get("timestamp");
		req.packageValue = resultunifiedorder.get("package");
		req.sign = resultunifiedorder.get("sign");

		host.wxApi.sendReq(req);

		Log.d("result", "");
		Log.d("result", "");
	}

}
