/*
 * Fetches the list of 4S shops: it clears and signs the inherited params list, sends it, and
 * parses data.carShops with ShopBrief.fromJsonArray.
 */
package com.dorlera.caronline.api;

import com.dorlera.caronline.AppException;
import com.dorlera.caronline.MyApplication;
import com.dorlera.caronline.R;
import com.dorlera.caronline.model.BaseResponse;
import com.dorlera.caronline.model.ShopBrief;
import com.dorlera.caronline.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ShopApi extends BaseApi {
	/**
	 * 获取4S店列表
	 * @return
	 * @throws AppException
	 */
	public List<ShopBrief> getShopList() throws AppException {
		String url = MyApplication.appContext.getString(R.string.url_4sshoplist);
		params.clear();
		RequestSigner.sign(params);
		JSONObject json = request(url);
		// When checkResult fails, the caller gets this empty list rather than null.
		List<ShopBrief> shopList = new ArrayList<ShopBrief>();
		if (BaseResponse.checkResult(json)) {
			JSONObject data = AppUtils.getJsonObject(json, "data");
			shopList = ShopBrief.fromJsonArray(AppUtils.getJsonArray(data, "carShops"));
		}
		return shopList;
	}
}
