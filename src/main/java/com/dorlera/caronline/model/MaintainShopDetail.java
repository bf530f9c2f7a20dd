/*
 * Holds the full detail of one maintenance offer: prices, shop and company info, coordinates,
 * service names, snapshot number and verification code. MaintainDetail.parse fills it from either
 * an order object or a shop base object, so one key set serves both. Strings are read through
 * AppUtils, service names through parseStrings, and the coordinates are converted to double here.
 */
package com.dorlera.caronline.model;

import com.dorlera.caronline.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MaintainShopDetail extends BaseResponse {
	private static final long serialVersionUID = 1L;
	public String marketPrice;
	public String snapshotNum;// 快照编号
	public String verifyCode; //验证码 
	public String memberPrice; // 会员价格
	public String shopId; // 商家id
	public String modelText;// 车型
	public String address;// 门店地址
	public String serialText;// 可用车型
	public String shopName;// 门店名称
	public String maintainId;// 保养编号
	public String companyName;// 公司名
	public String brandText;// 车品牌
	public double longitude; // 经度
	public double latitude; // 纬度
	public String shopImg;// 门店LOGO
	public List<String> services;// 服务类型
	public String phone;// 电话

	public String companyProfile;// 公司简介

	public static MaintainShopDetail parse(JSONObject json) {
		MaintainShopDetail shop = new MaintainShopDetail();
		shop.address = AppUtils.getString(json, "address");
		shop.services = parseStrings(AppUtils.getJSONArray(json, "service"));
		shop.brandText = AppUtils.getString(json, "brandText");
		shop.companyName = AppUtils.getString(json, "companyName");
		shop.companyProfile = AppUtils.getString(json, "companyProfile");
		// A null or empty latitude string becomes 0. Any other text must be a valid number:
		// Double.parseDouble throws NumberFormatException, nothing here catches it, and "abc"
		// would abort the whole parse.
		String latitudeStr = AppUtils.getString(json, "latitude");
		shop.latitude = Double
				.parseDouble((latitudeStr != null && !latitudeStr.equals("")) ? AppUtils
						.getString(json, "latitude") : "0");
		String longtitudeStr = AppUtils.getString(json, "longitude");
		// Longitude follows the same rule: "" gives 0.0 and "120.15" gives 120.15.
		shop.longitude = Double
				.parseDouble((longtitudeStr != null && !longtitudeStr.equals("")) ? AppUtils
						.getString(json, "longitude") : "0");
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
		// The JSON key is lowercase "verifycode", unlike the field name.
		shop.verifyCode = AppUtils.getString(json, "verifycode");
		return shop;

	}

	/**
	 * Copies each element as a string. A JSONException stops the loop and keeps the items read so
	 * far. A null array throws NullPointerException to the caller, because only JSONException is
	 * caught.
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
