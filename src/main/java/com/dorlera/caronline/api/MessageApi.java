/*
 * Queries the server for new system messages and unread counts. Each method clears the shared
 * params list, adds its inputs, signs, fetches JSON, and reads the "data" object only when
 * BaseResponse.checkResult accepts the reply. Otherwise it returns an empty list, zero or an empty
 * map.
 */
package com.dorlera.caronline.api;

import android.util.Log;

import com.dorlera.caronline.AppException;
import com.dorlera.caronline.model.BaseResponse;
import com.dorlera.caronline.model.SystemMessage;
import com.dorlera.caronline.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class MessageApi extends BaseApi {
	//获取新消息
	public List<SystemMessage> getNewMessages(String lastTime) throws AppException {
		params.clear();
		params.add(new BasicNameValuePair("lastTime",lastTime));
		signer.sign(params);
		JSONObject obj = fetchJson("http://app.autoservice.example/buyer/newMessageGet.do");
		List<SystemMessage> systemMessages = new ArrayList<SystemMessage>();
		if(BaseResponse.checkResult(obj)){
			JSONObject dataJson = AppUtils.getJsonObject(obj, "data");
			JSONArray arrayJson = AppUtils.getJsonArray(dataJson, "newMessages");
			// Messages are built from the "newMessages" array inside data.
			systemMessages = SystemMessage.listFromJson(arrayJson);
		}
		return systemMessages;
	}
	//获取新的消息count
	public int getMessageCount(Map<String, String> map) throws AppException {
		params.clear();
		// A null map sends a signed request with no parameters. Otherwise addParams puts the
		// caller's entries into params before signing.
		if (map != null) {
			addParams(map);
		}
		signer.sign(params);
		JSONObject obj = fetchJson("http://app.autoservice.example/user/mainNewMessageCount.do");
		Log.d("TAG", "messageCount="+obj.toString());
		// Zero is returned both for a rejected reply and for a real zero count, so callers cannot
		// tell the two apart.
		int count = 0;
		if(BaseResponse.checkResult(obj)){
			JSONObject objson = AppUtils.getJsonObject(obj, "data");
			count = AppUtils.getInt(objson, "messageCount");
		}
		return count;
	}
	
	public Map<String, String> getNewMessageCounts(Map<String, String> map) throws AppException {
		Map<String, String> messageCount = new HashMap<String, String>();
		params.clear();
		if (map != null) {
			addParams(map);
		}
		signer.sign(params);
		JSONObject obj = fetchJson("http://app.autoservice.example/user/newMessageCountGet.do");
		if(BaseResponse.checkResult(obj)){
			JSONObject objson = AppUtils.getJsonObject(obj, "data");
			// The returned map's keys come from the data object, not from a fixed list in this
			// class.
			messageCount = AppUtils.getMap(objson);
		}
		return messageCount;
	}
}
