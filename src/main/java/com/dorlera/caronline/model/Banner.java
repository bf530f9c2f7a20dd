/*
 * Maps banner entries from JSON: fromJson fills url, pic, title, openType and term from keys of
 * the same name, and listFromJson applies it to each element of an array.
 */
package com.dorlera.caronline.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.dorlera.caronline.util.AppUtils;

public class Banner extends BaseResponse{
	
	private static final long serialVersionUID = 3255344L;

	public String url;
	public String pic;
	public String title;
	public Integer openType;
	public Integer term;
	
	
	public static Banner fromJson(JSONObject json) {
		Banner item = new Banner();
		item.url = AppUtils.getString(json,"url");
		item.pic = AppUtils.getString(json,"pic");
		item.title = AppUtils.getString(json,"title");
		item.openType = AppUtils.getInt(json,"openType");
		item.term = AppUtils.getInt(json,"term");
		return item;
	}
	
	public static List<Banner> listFromJson(JSONArray json) {
		List<Banner> list = new ArrayList<Banner>();
		// A JSONException ends the loop, and the entries parsed before it are returned.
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
