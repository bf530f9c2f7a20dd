/*
 * Fetches car catalogue data: recommended brands, the series for a brandValue and the models for a
 * serialValue. Each method clears the inherited params, adds its fixed or given value, sends it
 * through httpClient and doRequest, and parses the reply's data object only when
 * BaseResponse.checkResult accepts it. A rejected reply leaves the freshly created empty result in
 * place, so none of the three methods returns null on that path.
 */
package com.dorlera.caronline.api;

import com.dorlera.caronline.MyApplication;
import com.dorlera.caronline.R;
import com.dorlera.caronline.AppException;
import com.dorlera.caronline.model.BaseResponse;
import com.dorlera.caronline.model.CarBrandLists;
import com.dorlera.caronline.model.CarSeries;
import com.dorlera.caronline.model.DictItem;
import com.dorlera.caronline.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class CarCatalogService extends BaseApi {
	public CarBrandLists getCarBrands() throws AppException {
		String url = MyApplication.appContext.getString(R.string.url_getcarbrands);
		params.clear();
		// Both flags are sent as the fixed value "1" on every call; no caller can change them
		// through this method.
		params.add(new BasicNameValuePair("isuse", "1"));
		params.add(new BasicNameValuePair("commend", "1"));
		httpClient.setParams(params);
		JSONObject response = doRequest(url);
		System.out.println("httpUrl:" + httpClient.toString());
		CarBrandLists carBrands = new CarBrandLists();
		// The whole data object goes to CarBrandLists.parse; without a valid reply the
		// default-constructed CarBrandLists is returned.
		if (BaseResponse.checkResult(response)) {
			carBrands = CarBrandLists.parse(AppUtils.getJSONObject(response, "data"));
		}
		return carBrands;
	}

	public List<DictItem> getCarModels(String serialValue) throws AppException {
		String url = MyApplication.appContext.getString(R.string.url_getcarmodels);
		params.clear();
		params.add(new BasicNameValuePair("serialValue", serialValue));
		httpClient.setParams(params);
		JSONObject response = doRequest(url);
		List<DictItem> models = new ArrayList<DictItem>();
		if (BaseResponse.checkResult(response)) {
			JSONObject data = AppUtils.getJSONObject(response, "data");
			// Models come from data.carModels through DictItem.listFromJson; the empty ArrayList
			// above stays when the reply fails the check.
			models = DictItem.listFromJson(AppUtils.getJSONArray(data, "carModels"));
		}
		return models;
	}

	public List<CarSeries> getCarSerials(String brandValue) throws AppException {
		String url = MyApplication.appContext.getString(R.string.url_getcarserials);
		params.clear();
		params.add(new BasicNameValuePair("brandValue", brandValue));
		httpClient.setParams(params);
		JSONObject response = doRequest(url);
		List<CarSeries> serial = new ArrayList<CarSeries>();
		if (BaseResponse.checkResult(response)) {
			JSONObject data = AppUtils.getJSONObject(response, "data");
			// Series come from data.carSerials through CarSeries.parseList, replacing the empty
			// list only after a successful check.
			serial = CarSeries.parseList(AppUtils.getJSONArray(data, "carSerials"));
		}
		System.out.println("serial.size:" + serial.size());
		return serial;
	}
}
