/*
 * Looks up locations for a city and type. It sends both values signed and converts `data.result`
 * with `ShopLocation.parseList`. When `BaseResponse.checkResult` rejects the reply, the empty list
 * made before parsing is returned.
 */
package com.dorlera.caronline.api;

import com.dorlera.caronline.AppException;
import com.dorlera.caronline.MyApplication;
import com.dorlera.caronline.R;
import com.dorlera.caronline.model.ShopLocation;
import com.dorlera.caronline.model.BaseResponse;
import com.dorlera.caronline.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class ViolationApi extends BaseApi {
	
	/**
	 * The `type` argument is forwarded unchanged, so filtering happens on the server side.
	 */
	public List<ShopLocation> getViolationList(String city, String type) throws AppException
	{
		String url = MyApplication.appContext.getString(R.string.url_wzcld);
		params.clear();
		params.add(new BasicNameValuePair("city", city));
		params.add(new BasicNameValuePair("type", type));
		signer.sign(params);
		JSONObject response = request(url);

		List<ShopLocation> list = new ArrayList<ShopLocation>();
		if(BaseResponse.checkResult(response))
		{
			JSONObject data = AppUtils.getJsonObject(response, "data");
			JSONArray ja = AppUtils.getJsonArray(data, "result");
			list = ShopLocation.parseList(ja);
		}
		return list;
	}

}
