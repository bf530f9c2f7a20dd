/*
 * Parses a combo detail reply. From the object under data, it reads carMaintainCombo through
 * ShopDetail.parse and the comments array through Comment.fromJsonArray. Unlike the model classes
 * beside it, it does not extend BaseResponse.
 */
package com.dorlera.caronline.model;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.dorlera.caronline.util.AppUtils;

public class ComboDetailResponse {

	public ShopDetail combo;
	public List<Comment> comments;
	public static ComboDetailResponse fromJson(JSONObject json) {
		ComboDetailResponse res = new ComboDetailResponse();
		JSONObject data = AppUtils.getJSONObject(json, "data");
		JSONObject combo = AppUtils.getJSONObject(data, "carMaintainCombo");
		res.combo = ShopDetail.parse(combo);
		JSONArray comments = AppUtils.getJSONArray(data, "comments");
		res.comments = Comment.fromJsonArray(comments);
		return res;
	}
	
}
