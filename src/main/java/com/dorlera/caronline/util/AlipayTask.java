/*
 * Fetches Alipay payment parameters in the background: it builds the popup's order parameters,
 * sends them with the channel "alipay" to the popup's payUrl and returns the server's map to the
 * task's listener.
 */
package com.dorlera.caronline.util;

import com.dorlera.caronline.AppException;
import com.dorlera.caronline.base.BaseAsyncTask;

import java.util.HashMap;
import java.util.Map;

/**
 *	支付宝wep支付异步任务 
 */
class AlipayTask extends BaseAsyncTask {

	final AlipayClickListener host;

	AlipayTask(AlipayClickListener hostObject, ResultListener resultListener) {
		super(resultListener);
		this.host = hostObject;
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return fetchPayParams((String[]) params);
	}

	protected Map<String, String> fetchPayParams(String... params) {
		// Returns null without a request when the inherited response field is already set.
		if(response!=null)
			return null;
		
		Map<String, String> responseMap = new HashMap<String, String>();
		try {
			Map<String, String> requestParams = host.host.buildOrderParams();
			responseMap = host.host.payApi.getPaymentInfo(requestParams, "alipay",
					host.host.payUrl);
		} catch (AppException e) {
			e.printStackTrace();
		}

		// When getPaymentInfo throws AppException, the empty map created above is returned
		// instead.
		return responseMap;
	}
}
