/*
 * Reads the user's car brand, series and model from one JSON object, each as display text plus a
 * numeric value, together with the owning user id. UserInfo.parse fills its userCarType field from
 * the "userCarType" object with it.
 */
package com.dorlera.caronline.model;

import com.dorlera.caronline.util.AppUtils;

import org.json.JSONObject;

public class CarType extends BaseResponse {

	public String brandText;
	public int brandValue;
	public String modelText;
	public String modelTextAlt;
	public int modelValue;
	public String serialType;
	public int serialValue;
	public int userId;

	public static CarType parse(JSONObject json) {
		CarType car = new CarType();

		car.brandText = AppUtils.getString(json, "brandText");
		car.brandValue = AppUtils.getInt(json, "brandValue");
		car.modelText = AppUtils.getString(json, "modelText");
		car.modelTextAlt = AppUtils.getString(json, "modelText");
		car.modelValue = AppUtils.getInt(json, "modelValue");
		car.serialType = AppUtils.getString(json, "serialType");
		car.serialValue = AppUtils.getInt(json, "serialValue");
		car.userId = AppUtils.getInt(json, "userId");

		return car;

	}
}
