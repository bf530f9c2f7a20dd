/*
 * Asks the server whether a car brand code is accepted: the code is the only parameter, and the
 * answer is true only when the reply passes checkResult and its errorcode is zero or greater.
 */
package com.dorlera.caronline.api;

import com.dorlera.caronline.AppException;
import com.dorlera.caronline.model.BaseResponse;
import com.dorlera.caronline.util.AppUtils;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class CarBrandCheck extends BaseApi {
	public boolean checkCarBrand(String carbrandcode) throws AppException {
		params.clear();
		params.add(new BasicNameValuePair("carbrandcode", carbrandcode));
		httpClient.setParams(params);
		JSONObject check = doRequest("");
		if (BaseResponse.checkResult(check)) {
			int value = AppUtils.getInt(check, "errorcode");
			if (value >= 0)
				return true;
		}
		return false;
	}
}
