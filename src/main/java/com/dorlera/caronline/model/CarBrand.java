/*
 * Maps one car-brand JSON object, or an array of them, to CarBrand records holding id, value,
 * display text and image URL.
 */
package com.dorlera.caronline.model;

import com.dorlera.caronline.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CarBrand extends BaseResponse {
	private static final long serialVersionUID = 1L;

	public int id;
	public String value;
	public String text;
	public String brandImage;

	public static CarBrand parse(JSONObject json) {
		CarBrand brand = new CarBrand();
		brand.brandImage = AppUtils.getString(json, "brandImg");
		brand.id = AppUtils.getInt(json, "id");
		brand.text = AppUtils.getString(json, "text");
		brand.value = AppUtils.getString(json, "value");

		return brand;
	}

	/**
	 * Stops at the first failing element and keeps the brands parsed so far: with 5 elements where
	 * index 2 is not an object, the list holds 2. A null array ends in the catch and gives an
	 * empty list.
	 */
	public static List<CarBrand> parseList(JSONArray json) {
		List<CarBrand> brands = new ArrayList<CarBrand>();
		try {
			for (int i = 0; i < json.length(); i++) {
				brands.add(CarBrand.parse(json.getJSONObject(i)));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return brands;
	}
}
