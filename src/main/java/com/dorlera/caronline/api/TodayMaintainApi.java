/*
 * Fetches the current day's maintenance offers. It signs an empty parameter list, posts it, and
 * converts `data.maintains` with `ComboSearchItem.listFromJson`. When `BaseResponse.checkResult`
 * rejects the reply, the empty list created before the request is returned.
 */
package com.dorlera.caronline.api;

import android.util.Log;

import com.dorlera.caronline.AppException;
import com.dorlera.caronline.MyApplication;
import com.dorlera.caronline.R;
import com.dorlera.caronline.model.ComboSearchItem;
import com.dorlera.caronline.model.BaseResponse;
import com.dorlera.caronline.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TodayMaintainApi extends BaseApi{
	
	public List<ComboSearchItem> getTodayMaintains() throws AppException
	{
		String url = MyApplication.appContext.getString(R.string.url_getTodayMaintain);
		params.clear();
		signer.sign(params);
		List<ComboSearchItem> list = new ArrayList<ComboSearchItem>();
		JSONObject response = request(url);
		if(BaseResponse.checkResult(response))
		{
			JSONObject data = AppUtils.getJsonObject(response, "data");
			// Logs the whole `data` object before the array is extracted.
			Log.d("driverInfo", "jsondata:"+data.toString());
			JSONArray maintains = AppUtils.getJsonArray(data, "maintains");
			list = ComboSearchItem.listFromJson(maintains);
		}
		return list;
	}
}
