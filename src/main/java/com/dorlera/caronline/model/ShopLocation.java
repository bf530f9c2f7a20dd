/*
 * Converts merchant locations, one JSON object or an array, into records with id, name, contact
 * details, city, type and coordinates as doubles. The list parser accepts a null array and stops
 * silently at the first element that fails.
 */
package com.dorlera.caronline.model;

import com.dorlera.caronline.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShopLocation extends BaseResponse {
	private static final long serialVersionUID = 1L;

	public long merchantId;// 商户报保养列表ID
	public String name;// 商家名称
	public String city;
	public String address;// 商家地址
	public String phone;// 商家电话
	public double longitude;// 经度
	public double latitude;// 纬度
	public int type;
	public String extraInfo;

	public static ShopLocation parse(JSONObject json) {
		ShopLocation location = new ShopLocation();
		// The merchant id comes from the short key "mid".
		location.merchantId = AppUtils.getLong(json, "mid");
		location.name = AppUtils.getString(json, "name");
		location.address = AppUtils.getString(json, "address");
		location.phone = AppUtils.getString(json, "phone");
		String latitudeStr = AppUtils.getString(json, "latitude");
		String longitudeStr = AppUtils.getString(json, "longitude");

		// Null or empty coordinate strings are replaced by "0" before conversion, so a shop with
		// no position lands at 0.0, 0.0. Other non-numeric text makes Double.valueOf throw
		// NumberFormatException.
		latitudeStr = (latitudeStr != null && !latitudeStr.equals("")) ? AppUtils
				.getString(json, "latitude") : "0";
		longitudeStr = (longitudeStr != null && !longitudeStr.equals("")) ? AppUtils
				.getString(json, "longitude") : "0";
		location.latitude = Double.valueOf(latitudeStr);
		location.longitude = Double.valueOf(longitudeStr);
		location.city = AppUtils.getString(json, "city");
		location.type = AppUtils.getInt(json, "type");
		return location;
	}

	/**
	 * A null array gives an empty list. Any exception while reading an element, including bad
	 * coordinates, ends the loop with nothing logged and keeps the locations parsed before it.
	 */
	public static List<ShopLocation> parseList(JSONArray jsonArray) {
		List<ShopLocation> list = new ArrayList<ShopLocation>();
		if (jsonArray != null) {
			try {
				for (int i = 0; i < jsonArray.length(); i++) {
					list.add(ShopLocation
							.parse((JSONObject) jsonArray.getJSONObject(i)));
				}
			} catch (Exception e) {
			}
		}

		return list;
	}

}
