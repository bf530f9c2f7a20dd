/*
 * Parses maintenance shops from JSON. fromJson copies each field by its own key as text, except
 * latitude and longitude, which become doubles; listFromJson applies it to each element of an
 * array.
 */
package com.dorlera.caronline.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.dorlera.caronline.util.AppUtils;

public class MaintainShop extends BaseResponse {

	private static final long serialVersionUID = 1L;

	public String address;
	public double latitude;
	public double longitude;
	public String maintainId;
	public String marketPrice;
	public String memberPrice;
	public String minComboPrice;
	public String shopId;
	public String shopImg;
	public String shopName;

	public static MaintainShop fromJson(JSONObject json) {
		MaintainShop item = new MaintainShop();
		item.address = AppUtils.getString(json, "address");
		// Empty or null coordinate text becomes "0" and so 0.0, while "116.4" becomes 116.4. Any
		// other non-numeric text throws NumberFormatException out of both methods.
		item.latitude = Double.parseDouble((AppUtils.getString(json, "latitude")!=null && !AppUtils.getString(json, "latitude").equals(""))?AppUtils.getString(json, "latitude"):"0");
		item.longitude = Double.parseDouble((AppUtils.getString(json, "longitude")!=null && !AppUtils.getString(json, "longitude").equals(""))?AppUtils.getString(json, "longitude"):"0");
		
		item.maintainId = AppUtils.getString(json, "maintainId");
		item.marketPrice = AppUtils.getString(json, "marketPrice");
		item.memberPrice = AppUtils.getString(json, "memberPrice");
		item.minComboPrice = AppUtils.getString(json, "minComboPrice");
		item.shopId = AppUtils.getString(json, "shopId");
		item.shopImg = AppUtils.getString(json, "shopImg");
		item.shopName = AppUtils.getString(json, "shopName");
		return item;
	}

	public static List<MaintainShop> listFromJson(JSONArray json) {
		List<MaintainShop> list = new ArrayList<MaintainShop>();
		try {
			// A null array gives an empty list; on a JSONException at index i, items 0 to i-1 are
			// returned.
			for (int i = 0; json != null && i < json.length(); i++) {
				list.add(fromJson(json.getJSONObject(i)));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

}
