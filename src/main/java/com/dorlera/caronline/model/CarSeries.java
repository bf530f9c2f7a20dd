/*
 * Maps a car-series JSON object, or an array of them, to records carrying brand and group
 * identifiers plus display text. Unlike most models here, it does not extend BaseResponse and so
 * is not Serializable.
 */
package com.dorlera.caronline.model;

import com.dorlera.caronline.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarSeries {
	public int brandValue;
	public String groupId;
	public String groupName;
	public int id;
	public String text;
	public String value;

	public static CarSeries parse(JSONObject json) {
		CarSeries series = new CarSeries();
		series.brandValue = AppUtils.getInt(json, "brandValue");
		series.groupId = AppUtils.getString(json, "groupId");
		series.groupName = AppUtils.getString(json, "groupName");
		series.text = AppUtils.getString(json, "text");
		series.id = AppUtils.getInt(json, "id");
		series.value = AppUtils.getString(json, "value");

		return series;
	}

	/**
	 * Only JSONException is caught, so a bad element ends the loop and keeps what was parsed. A
	 * null array throws NullPointerException to the caller.
	 */
	public static List<CarSeries> parseList(JSONArray json) {
		List<CarSeries> serieses = new ArrayList<CarSeries>();
		try {
			for (int i = 0; i < json.length(); i++) {
				serieses.add(CarSeries.parse(json.getJSONObject(i)));
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return serieses;
	}
}
