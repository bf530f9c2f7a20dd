/*
 * Wraps a maintenance query reply in one of two shapes, each read from the object under data along
 * with its carModel. fromShopJson fills shops from carMaintainBases and leaves combos null.
 * fromComboJson fills combos from carMaintainCombos and leaves shops null, so callers must know
 * which factory built the object.
 */
package com.dorlera.caronline.model;

import java.util.List;

import org.json.JSONObject;

import com.dorlera.caronline.util.AppUtils;

public class MaintainData extends BaseResponse {

	private static final long serialVersionUID = 1L;
	public List<MaintainShop> shops;
	public List<MaintainCombo> combos;
	public CarModel carModel;
	
	public static MaintainData fromShopJson(JSONObject json) {
		MaintainData md = new MaintainData();
		JSONObject data = AppUtils.getJSONObject(json, "data");
		md.shops = MaintainShop.listFromJson(AppUtils.getJSONArray(data, "carMaintainBases"));
		md.carModel = CarModel.fromJson(AppUtils.getJSONObject(data, "carModel"));
		return md;
	}
	
	public static MaintainData fromComboJson(JSONObject json) {
		MaintainData md = new MaintainData();
		JSONObject data = AppUtils.getJSONObject(json, "data");
		md.combos = MaintainCombo.listFromJson(AppUtils.getJSONArray(data, "carMaintainCombos"));
		md.carModel = CarModel.fromJson(AppUtils.getJSONObject(data, "carModel"));
		return md;
	}

}
