/*
 * Assembles the home-screen reply: the car, maintenance shops, orders and latest messages are
 * passed to the parsers of their own model classes, and wash coupons are flattened here into
 * string maps. Each section comes from its own key of the same object, so one section does not
 * depend on another.
 */
package com.dorlera.caronline.model;

import com.dorlera.caronline.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeInfo extends BaseResponse {
	public CarModel carModel;// 爱车信息
	public List<MaintainShop> carMaintains;// 保养店铺
	public List<OrderInfo> orders;// 订单列表
	public List<SystemMessage> newMessages;// 最新消息列表
	/**
	 * Each map holds the keys message, startTime, couponno, status and endTime, with values copied
	 * as strings.
	 */
	public List<Map<String, String>> washCoupons;// 洗车优惠券列表

	public static HomeInfo parse(JSONObject json) {
		HomeInfo home = new HomeInfo();

		home.carModel = CarModel.fromJson(AppUtils.getJSONObject(json,
				"carModel"));
		home.carMaintains = MaintainShop.listFromJson(AppUtils.getJSONArray(
				json, "carMaintains"));
		home.orders = OrderInfo.listFromJson(AppUtils.getJSONArray(json,
				"orderList"));
		home.newMessages = SystemMessage.listFromJson(AppUtils.getJSONArray(
				json, "newMessages"));
		JSONArray washCouponLisJarray = AppUtils.getJSONArray(json,
				"washCouponList");
		// When getJSONArray returns null, washCoupons stays null rather than becoming an empty
		// list, so readers must check for null.
		if (washCouponLisJarray != null) {
			List<Map<String, String>> washCoupons = new ArrayList<Map<String, String>>();
			for (int i = 0; i < washCouponLisJarray.length(); i++) {
				// The try sits inside the loop, so an element that is not an object is logged and
				// skipped while later coupons still load: with 3 coupons where the second is bad,
				// the list ends with 2 maps.
				try {
					JSONObject jsonObject = washCouponLisJarray
							.getJSONObject(i);

					Map<String, String> map_coupons = new HashMap<String, String>();
					map_coupons.put("message",
							AppUtils.getString(jsonObject, "message"));
					map_coupons.put("startTime",
							AppUtils.getString(jsonObject, "startTime"));
					map_coupons.put("couponno",
							AppUtils.getString(jsonObject, "couponno"));
					map_coupons.put("status",
							AppUtils.getString(jsonObject, "status"));
					map_coupons.put("endTime",
							AppUtils.getString(jsonObject, "endTime"));
					washCoupons.add(map_coupons);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			home.washCoupons = washCoupons;
		}
		return home;
	}

}
