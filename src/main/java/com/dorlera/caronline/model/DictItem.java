/*
 * Reads grouped entries from JSON, each with its own id, a group id and name, a serial value,
 * display text and a value. The ints and strings are read by key through AppUtils.
 */
package com.dorlera.caronline.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.dorlera.caronline.util.AppUtils;

public class DictItem extends BaseResponse {

	private static final long serialVersionUID = 1L;
	public int id;
	public String groupId;
	public String groupName;
	public int serialValue;
	public String text;
	public int value;

	public static DictItem fromJson(JSONObject json) {
		DictItem item = new DictItem();
		item.id = AppUtils.getInt(json, "id");
		item.groupId = AppUtils.getString(json, "groupId");
		item.groupName = AppUtils.getString(json, "groupName");
		item.serialValue = AppUtils.getInt(json, "serialValue");
		item.text = AppUtils.getString(json, "text");
		item.value = AppUtils.getInt(json, "value");
		return item;
	}

	public static List<DictItem> listFromJson(JSONArray json) {
		List<DictItem> list = new ArrayList<DictItem>();
		// Any Exception, not just JSONException, stops the loop and returns the entries parsed so
		// far, so a null array yields an empty list.
		try {
			for (int i = 0; i < json.length(); i++) {
				list.add(fromJson(json.getJSONObject(i)));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

}
