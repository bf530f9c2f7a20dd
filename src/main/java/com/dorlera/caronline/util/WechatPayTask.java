package com.dorlera.caronline.util;

import com.dorlera.caronline.AppException;
import com.dorlera.caronline.base.BaseAsyncTask;

import java.util.HashMap;
import java.util.Map;

/**
 *	微信支付异步任务
 */
class WechatPayTask extends BaseAsyncTask {
	final PayController host;

	WechatPayTask(PayController hostObject, ResultListener resultListener) {
		super(resultListener);
		this.host = hostObject;
	}

	@Override
	protected Object doInBackground(Object[] params) {
		if(response!=null)
			return null;

		Map<String, String> responseMap = new HashMap<String, String>();
		try {
			responseMap = host.popup.payApi.getPaymentInfo(host.popup.buildOrderParams(), "weixin",
					host.popup.payUrl);
		} catch (AppException e) {
			e.printStackTrace();
		}
		return responseMap;
	}
}
