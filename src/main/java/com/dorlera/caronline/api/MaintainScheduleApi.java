/*
 * Fetches the maintenance booking slots for a shop, either as days or as times of day depending on
 * `type`. The reply array is flattened into string maps with the keys `name`, `date` and `isuse`,
 * so the caller gets the same shape in both modes.
 */
package com.dorlera.caronline.api;

import android.util.Log;

import com.dorlera.caronline.AppException;
import com.dorlera.caronline.MyApplication;
import com.dorlera.caronline.R;
import com.dorlera.caronline.model.BaseResponse;
import com.dorlera.caronline.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MaintainScheduleApi extends BaseApi{

	/**
	 * When `type` is exactly "date", the `dates` array is read; any other value, including null,
	 * reads `times`. A `JSONException` from reading an element is not caught here and propagates
	 * to the caller, as the signature declares.
	 */
	public List<Map<String,String>> getMaintainSlots(String shopId, String type) throws AppException, JSONException
	{
		String url = MyApplication.appContext.getString(R.string.url_getCarMaintainBaseDate);
		params.clear();
		params.add(new BasicNameValuePair("shopId", shopId));
		params.add(new BasicNameValuePair("type", type));
		signer.sign(params);
		JSONObject response = request(url);
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		if(BaseResponse.checkResult(response))
		{
			JSONObject data = AppUtils.getJsonObject(response, "data");
			// This empty array is only a starting value; both branches below replace it.
			JSONArray array = new JSONArray();
			if("date".equals(type))
				array = AppUtils.getJsonArray(data, "dates");
			else
				array = AppUtils.getJsonArray(data, "times");
			for(int i=0;i<array.length();i++)
			{
				// Logs each raw element before it is converted.
				Log.d("driverInfo", "map:"+array.get(i).toString());
				JSONObject day = array.getJSONObject(i);
				Map<String, String> map = new HashMap<String, String>();
				map.put("name", AppUtils.getJsonString(day, "name"));
				map.put("date", AppUtils.getJsonString(day, "date"));
				map.put("isuse", AppUtils.getJsonString(day, "isuse"));
				list.add(map);
			}
		}
		return list;
	}
}
