/*
 * Splits a brand reply into recommended and other brands by passing the "carBrandCommendList" and
 * "carBrandUncommendList" arrays to CarBrand.parseList.
 */
package com.dorlera.caronline.model;

import com.dorlera.caronline.util.AppUtils;

import java.util.List;

import org.json.JSONObject;

public class CarBrandLists extends BaseResponse {

	public List<CarBrand> recommendedBrands;
	public List<CarBrand> otherBrands;

	public static CarBrandLists parse(JSONObject json) {

		CarBrandLists lists = new CarBrandLists();

		// A null array still yields an empty list here, because CarBrand.parseList catches the
		// failure.
		lists.recommendedBrands = CarBrand.parseList(AppUtils.getJSONArray(json,
				"carBrandCommendList"));
		lists.otherBrands = CarBrand.parseList(AppUtils.getJSONArray(json,
				"carBrandUncommendList"));

		return lists;
	}
}
