/*
 * Parses maintenance combos from JSON. fromJson reads each field by its own key and turns latitude
 * and longitude into doubles; listFromJson maps every element of an array. OrderDetail and
 * MaintainData build on these two methods.
 */
package com.dorlera.caronline.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.dorlera.caronline.util.AppUtils;

public class MaintainCombo extends BaseResponse {

	public String address;
	public String comboType;
	public double latitude;
	public double longitude;
	public String maintainId;
	public String marketPrice;
	public String memberPrice;
	public String service;
	public String shopImg;
	public String shopName;
	public String carType;

	public static MaintainCombo fromJson(JSONObject json) {
		MaintainCombo item = new MaintainCombo();
		item.address = AppUtils.getString(json, "address");
		item.comboType = AppUtils.getString(json, "comboType");
		// A null or empty coordinate string falls back to "0", giving 0.0, while "30.5" gives
		// 30.5. Non-numeric text throws NumberFormatException, which listFromJson does not catch.
		item.latitude =  Double.parseDouble((AppUtils.getString(json, "latitude")!=null && !AppUtils.getString(json, "latitude").equals(""))?AppUtils.getString(json, "latitude"):"0");
		item.longitude =  Double.parseDouble((AppUtils.getString(json, "longitude")!=null && !AppUtils.getString(json, "longitude").equals(""))?AppUtils.getString(json, "longitude"):"0");
		item.maintainId = AppUtils.getString(json, "maintainId");
		item.marketPrice = AppUtils.getString(json, "marketPrice");
		item.memberPrice = AppUtils.getString(json, "memberPrice");
		item.service = AppUtils.getString(json, "service");
		item.shopImg = AppUtils.getString(json, "shopImg");
		item.shopName = AppUtils.getString(json, "shopName");
		item.carType = AppUtils.getString(json, "carType");
		return item;
	}

	public static List<MaintainCombo> listFromJson(JSONArray json) {
		List<MaintainCombo> list = new ArrayList<MaintainCombo>();
		try {
			// The null check in the loop condition makes a null array return an empty list; a
			// JSONException returns what was parsed before it.
			for (int i = 0; json != null && i < json.length(); i++) {
				list.add(fromJson(json.getJSONObject(i)));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

}
