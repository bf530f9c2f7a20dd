/*
 * Parses system messages from JSON by their own keys, reading messageId and openType as ints and
 * the other fields as strings.
 */
package com.dorlera.caronline.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.dorlera.caronline.util.AppUtils;

public class SystemMessage extends BaseResponse{

	public int messageId;
	public String title;
	public String content;
	public String url;
	public int openType;
	public String createTime;
	/**
	 * fromJson never reads flag, so it keeps its default of 0 unless a caller sets it.
	 */
	public int flag;
	
	public static SystemMessage fromJson(JSONObject json) {
		SystemMessage item = new SystemMessage();
		item.messageId = AppUtils.getInt(json,"messageId");
		item.title = AppUtils.getString(json,"title");
		item.content = AppUtils.getString(json,"content");
		item.url = AppUtils.getString(json,"url");
		item.openType = AppUtils.getInt(json,"openType");
		item.createTime = AppUtils.getString(json,"createTime");
		return item;
	}

	/**
	 * 将json格式转换成SystemMessage列表
	 * 
	 * @param json
	 * @return
	 */
	public static List<SystemMessage> listFromJson(JSONArray json) {
		List<SystemMessage> list = new ArrayList<SystemMessage>();
		// json must be non-null; a JSONException keeps the messages parsed before it and drops the
		// rest.
		try {
			for (int i = 0; i < json.length(); i++) {
				list.add(fromJson(json.getJSONObject(i)));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
	
}
