/*
 * Fetches the region hierarchy from the one url_getProvinceCity endpoint. With no parameter it
 * lists provinces, with provinceId the cities of that province, and with cityId the areas of that
 * city. Each method resets the inherited params list, fills it and sends it. When
 * BaseResponse.checkResult passes, it parses data.areaList with the matching model's
 * fromJsonArray; otherwise it returns a new empty list.
 */
package com.dorlera.caronline.api;

import com.dorlera.caronline.AppException;
import com.dorlera.caronline.MyApplication;
import com.dorlera.caronline.R;
import com.dorlera.caronline.model.BaseResponse;
import com.dorlera.caronline.model.City;
import com.dorlera.caronline.model.Area;
import com.dorlera.caronline.model.Province;
import com.dorlera.caronline.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class AreaApi extends BaseApi {
	/**
	 * 获取省级与市级地区信息
	 * @return
	 * @throws AppException
	 */
	public List<Province> getProvinces() throws AppException {
		String url = MyApplication.appContext.getString(R.string.url_getProvinceCity);
		// params is inherited state shared by every call on this object, so clearing it keeps an
		// earlier call's parameters out of this request.
		params.clear();
		
		// Unlike the city and area lookups, this request is never passed through RequestSigner.
		JSONObject data = request(url);

		List<Province> list = new ArrayList<Province>();

		return BaseResponse.checkResult(data) ? 
				Province.fromJsonArray(AppUtils.getJsonArray(AppUtils.getJsonObject(data, "data"), "areaList"))
				: list;
	}
	
	/**
	 * 获取某省市的地区信息
	 * @param provinceid
	 * @return
	 * @throws AppException
	 */
	public List<City> getCities(String provinceid) throws AppException {
		String url = MyApplication.appContext.getString(R.string.url_getProvinceCity);
		params.clear();
		params.add(new BasicNameValuePair("provinceId", provinceid));

		// Signing comes after the last add, so the signer receives the complete parameter list.
		RequestSigner.sign(params);
		JSONObject data = request(url);

		List<City> list = new ArrayList<City>();

		return BaseResponse.checkResult(data) ? City.fromJsonArray(AppUtils
				.getJsonArray(AppUtils.getJsonObject(data, "data"), "areaList"))
				: list;
	}
	
	/**
	 * 获取某地区的区县信息
	 * @param cityid
	 * @return
	 * @throws AppException
	 */
	public List<Area> getAreas(String cityid) throws AppException {
		String url = MyApplication.appContext.getString(R.string.url_getProvinceCity);
		params.clear();
		params.add(new BasicNameValuePair("cityId", cityid));

		RequestSigner.sign(params);
		JSONObject data = request(url);

		List<Area> list = new ArrayList<Area>();

		return BaseResponse.checkResult(data) ? Area.fromJsonArray(AppUtils
				.getJsonArray(AppUtils.getJsonObject(data, "data"), "areaList"))
				: list;
	}
}
