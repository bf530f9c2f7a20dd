/*
 * Reads one shop offer from JSON into public fields. Strings come through AppUtils, service names
 * through its own parseStrings, and both coordinates are converted to double, with 0 for missing
 * values. It keeps a separate copy of the string-list parser instead of calling
 * MaintainShopDetail's, so a change made to one does not reach the other.
 */
package com.dorlera.caronline.model;

import com.dorlera.caronline.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Same shop fields as MaintainShopDetail, plus comboType and without verifyCode. This class does not
 * implement Serializable.
 */
public class ShopDetail {
	public String address;// 门店地址
	public String marketPrice;
	public List<String> services;// 服务类型
	public String modelText;// 车型
	public String serialText;// 可用车型
	public String shopName;// 门店名称
	public String maintainId;// 保养编号
	public String companyName;// 公司名
	public String brandText;// 车品牌
	public String shopImg;// 门店LOGO
	public String comboType;
	public String phone;// 电话
	public String snapshotNum;// 快照编号
	public String memberPrice; // 会员价格
	public String shopId; // 商家id

	public double longitude; // 经度
	public double latitude; // 纬度

	public String companyProfile;// 公司简介

	/**
	 * Each field is read independently by key. Only the coordinate conversion can make the whole
	 * parse fail.
	 */
	public static ShopDetail parse(JSONObject json) {
		ShopDetail shop = new ShopDetail();
		shop.address = AppUtils.getString(json, "address");
		shop.services = parseStrings(AppUtils.getJSONArray(json, "service"));
		shop.brandText = AppUtils.getString(json, "brandText");
		shop.comboType = AppUtils.getString(json, "comboType");
		shop.companyName = AppUtils.getString(json, "companyName");
		shop.companyProfile = AppUtils.getString(json, "companyProfile");
		// The test is written the other way round from MaintainShopDetail, but the rule is the
		// same: null or "" parses as "0", so "" becomes 0.0 and "30.27" becomes 30.27. Any other
		// non-numeric text throws NumberFormatException out of parse.
		String latitudeStr = AppUtils.getString(json, "latitude");
		shop.latitude = Double
				.parseDouble(latitudeStr == null || latitudeStr.equals("") ? "0"
						: AppUtils.getString(json, "latitude"));
		// Longitude is read twice, once for the null or empty test and once for the value passed
		// to parseDouble, with the same fallback to 0.
		String longtitudeStr = AppUtils.getString(json, "longitude");
		shop.longitude = Double
				.parseDouble(longtitudeStr == null || longtitudeStr.equals("") ? "0"
						: AppUtils.getString(json, "longitude"));
		shop.maintainId = AppUtils.getString(json, "maintainId");
		shop.marketPrice = AppUtils.getString(json, "marketPrice");
		shop.memberPrice = AppUtils.getString(json, "memberPrice");
		shop.modelText = AppUtils.getString(json, "modelText");
		shop.phone = AppUtils.getString(json, "phone");
		shop.serialText = AppUtils.getString(json, "serialText");
		shop.shopId = AppUtils.getString(json, "shopId");
		shop.shopImg = AppUtils.getString(json, "shopImg");
		shop.shopName = AppUtils.getString(json, "shopName");
		shop.snapshotNum = AppUtils.getString(json, "snapshotNum");
		return shop;

	}

	/**
	 * Stops at the first JSONException and keeps the strings collected before it. A null array
	 * throws NullPointerException, because only JSONException is caught.
	 */
	public static List<String> parseStrings(JSONArray jsonArray) {
		List<String> list = new ArrayList<String>();
		try {
			for (int i = 0; i < jsonArray.length(); i++) {
				list.add(jsonArray.getString(i));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;

	}
}
