/*
 * Builds address records from a JSON object or array, reading each field by its own key through
 * AppUtils.
 */
package com.dorlera.caronline.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.dorlera.caronline.util.AppUtils;

public class AddressInfo extends BaseResponse{
	public int addressId;
	public String province;
	public String city;
	public String	area;
	public String address;
	public String consignee;
	public String addressPhone;

	
	/**
	 * Reads seven keys whose names match the fields; what a missing key yields depends on
	 * AppUtils.getInt and getString.
	 */
	public static AddressInfo fromJson(JSONObject json) {
		AddressInfo item = new AddressInfo();
		item.addressId = AppUtils.getInt(json,"addressId");
		item.province = AppUtils.getString(json,"province");
		item.city = AppUtils.getString(json,"city");
		item.area = AppUtils.getString(json,"area");
		item.address = AppUtils.getString(json,"address");
		item.consignee = AppUtils.getString(json,"consignee");
		item.addressPhone = AppUtils.getString(json,"addressPhone");
		return item;
	}

	/**
	 * 将json格式转换成list
	 * 
	 * @param json
	 * @return
	 */
	public static List<AddressInfo> listFromJson(JSONArray json) {
		List<AddressInfo> list = new ArrayList<AddressInfo>();
		// On a JSONException at index i, the items before i are kept and the rest dropped, so a
		// bad third element of five returns two items; json must not be null.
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
