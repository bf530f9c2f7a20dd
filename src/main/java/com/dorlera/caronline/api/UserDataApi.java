/*
 * Loads the home-screen data for a user and deletes orders. Both methods clear the shared
 * `params`, add their fields, sign and post. `getUserData` hands `data` to `HomeInfo.parse`, and
 * `deleteOrder` returns the `checkResult` verdict.
 */
package com.dorlera.caronline.api;

import com.dorlera.caronline.AppException;
import com.dorlera.caronline.MyApplication;
import com.dorlera.caronline.R;
import com.dorlera.caronline.model.BaseResponse;
import com.dorlera.caronline.model.HomeInfo;
import com.dorlera.caronline.util.AppUtils;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class UserDataApi extends BaseApi{
	
	/**
	 * `lastTime` and `modelValue` are passed through unchanged. When the reply is rejected, the
	 * caller gets a freshly constructed `HomeInfo` rather than null.
	 */
	public HomeInfo getUserData(String userId, String lastTime, String modelValue) throws AppException
	{
		String url = MyApplication.appContext.getString(R.string.url_getUserData);
		
		params.clear();
		params.add(new BasicNameValuePair("userId", userId));
		params.add(new BasicNameValuePair("lastTime", lastTime));
		params.add(new BasicNameValuePair("modelValue", modelValue));
		signer.sign(params);
		
		JSONObject response = request(url);
		HomeInfo userdate = new HomeInfo();
		if(BaseResponse.checkResult(response))
		{
			JSONObject data = AppUtils.getJsonObject(response, "data");
			userdate = HomeInfo.parse(data);
		}
		return userdate;
	}
	
	/**
	 * Returns true exactly when `BaseResponse.checkResult` accepts the reply.
	 */
	public boolean deleteOrder(String orderNum) throws AppException
	{
		String url = MyApplication.appContext.getString(R.string.url_orderDelete);
		params.clear();
		params.add(new BasicNameValuePair("orderNum", orderNum));
		signer.sign(params);
		JSONObject response = request(url);
		return BaseResponse.checkResult(response);
	}
}
