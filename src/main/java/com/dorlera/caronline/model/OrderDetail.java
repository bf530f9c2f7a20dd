/*
 * Builds an order detail from one JSON object: orderNum as a string, maintainInfo through
 * MaintainCombo.fromJson, and the userInfo object through AddressInfo.fromJson.
 */
package com.dorlera.caronline.model;

import org.json.JSONObject;

import com.dorlera.caronline.util.AppUtils;

public class OrderDetail extends BaseResponse {

	public MaintainCombo maintainInfo;
	public String orderNum;
	public AddressInfo user;

	public static OrderDetail fromJson(JSONObject json) {
		OrderDetail item = new OrderDetail();
		item.maintainInfo = MaintainCombo.fromJson(AppUtils.getJSONObject(json,"maintainInfo"));
		item.orderNum = AppUtils.getString(json, "orderNum");
		item.user = AddressInfo.fromJson(AppUtils.getJSONObject(json, "userInfo"));
		return item;
	}
}
