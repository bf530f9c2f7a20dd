/*
 * Extracts the single weather string from the "data" object of a reply and ignores the rest of it.
 */
package com.dorlera.caronline.model;

import com.dorlera.caronline.util.AppUtils;

import org.json.JSONObject;

public class Weather extends BaseResponse {

	private static final long serialVersionUID = 1L;

	public String weather;

	public static Weather parse(JSONObject json) {
		Weather weather = new Weather();
		JSONObject dataJson = AppUtils.getJSONObject(json, "data");
		weather.weather = AppUtils.getString(dataJson, "weather");

		return weather;
	}

}
