/*
 * Runs phone verification: sendVerifyCode asks the server to send a code to a number and reports
 * whether the reply passed checkResult, and verifyCode submits phone and code together.
 */
package com.dorlera.caronline.api;

import com.dorlera.caronline.MyApplication;
import com.dorlera.caronline.R;
import com.dorlera.caronline.model.BaseResponse;
import com.dorlera.caronline.model.UserInfo;
import com.dorlera.caronline.AppException;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class VerifyCodeService extends BaseApi {
	public boolean sendVerifyCode(String phone) throws AppException {
		String url = MyApplication.appContext.getString(R.string.url_getcodebyphone);
		params.clear();
		params.add(new BasicNameValuePair("phone", phone));
		httpClient.setParams(params);
		JSONObject response = doRequest(url);
		return BaseResponse.checkResult(response);
	}

	public UserInfo verifyCode(String phone, String code) throws AppException {
		String url = MyApplication.appContext.getString(R.string.url_validatecode);
		params.clear();
		params.add(new BasicNameValuePair("phone", phone));
		params.add(new BasicNameValuePair("code", code));
		httpClient.setParams(params);
		JSONObject response = doRequest(url);
		if (BaseResponse.checkResult(response)) {
			// The full response goes to UserInfo.parseAndSave; a rejected code returns null, so
			// callers must check for null before using the result.
			return UserInfo.parseAndSave(response);
		}
		return null;
	}
}
