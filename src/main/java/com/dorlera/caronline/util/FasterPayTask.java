/*
 * Fetches quick-pay parameters in the background: it builds the popup's order parameters, sends
 * them with the channel "faster" to the popup's payUrl and returns the server's map to the task's
 * listener.
 */
package com.dorlera.caronline.util;

import com.dorlera.caronline.AppException;
import com.dorlera.caronline.base.BaseAsyncTask;

import java.util.HashMap;
import java.util.Map;

/**
 *	快捷支付异步任务
 */
class FasterPayTask extends BaseAsyncTask {
	final PayController host;
	
	FasterPayTask(PayController hostObject, ResultListener resultListener) {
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
			Map<String, String> requestParams = host.popup.buildOrderParams();
			responseMap = host.popup.payApi.getPaymentInfo(requestParams, "faster",
					host.popup.payUrl);
		} catch (AppException e) {
			e.printStackTrace();
		}

		// When getPaymentInfo throws AppException, the empty map created above is returned
		// instead.
		return responseMap;
	}

}
