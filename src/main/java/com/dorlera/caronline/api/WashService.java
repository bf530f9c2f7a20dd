/*
 * Queries the car-wash backend for one coupon by number, the coupon list, the shop list, a
 * shop-praise list, one shop's praise state and the user's general coupons. Every method clears
 * the inherited params, adds at most one value, sends the list through httpClient and doRequest,
 * and reads the data object only after BaseResponse.checkResult passes. Results are maps of
 * strings keyed by field name. A rejected reply or a missing node gives an empty map or list, or 0
 * for the praise state. Elements that fail to parse inside a list are skipped one by one, so one
 * bad entry does not lose the rest.
 */
package com.dorlera.caronline.api;

import android.util.Log;

import com.dorlera.caronline.MyApplication;
import com.dorlera.caronline.R;
import com.dorlera.caronline.AppException;
import com.dorlera.caronline.model.BaseResponse;
import com.dorlera.caronline.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WashService extends BaseApi {
	/**
	 * 查询洗车券信息
	 * @param couponno
	 * @return
	 * @throws AppException
	 */
	public Map<String, String> getWashCoupon(String couponno)
			throws AppException {
		String url = "http://app.service.example:8080/buyer/washCouponGet.do";
		params.clear();
		params.add(new BasicNameValuePair("couponno", couponno));
		httpClient.setParams(params);
	    
		JSONObject response = doRequest(url);
		// The map stays empty when the reply is rejected, data is null or washCoupon is missing;
		// otherwise it holds exactly five string fields.
		Map<String, String> coupon = new HashMap<String, String>();;
		if (BaseResponse.checkResult(response)) {
			JSONObject data = AppUtils.getJSONObject(response, "data");
			if (data != null) {
				JSONObject couponinfo = AppUtils.getJSONObject(data, "washCoupon");
				if (couponinfo != null) {
					coupon.put("startTime", AppUtils.getString(couponinfo, "startTime"));
					coupon.put("endTime", AppUtils.getString(couponinfo, "endTime"));
					coupon.put("couponno", AppUtils.getString(couponinfo, "couponno"));
					coupon.put("status", AppUtils.getString(couponinfo, "status"));
					coupon.put("url", AppUtils.getString(couponinfo, "url"));
				}
			}
		}
		return coupon;
	}
	
	/**
	 * 得到洗车店信息
	 * @return
	 * @throws AppException
	 */
	public List<Map<String, String>> getWashShops() throws AppException {

		String url = "http://app.service.example/buyer/washShopListByUserId.do";
		params.clear();
		// No parameters are sent; clearing still matters so values left from an earlier call are
		// not resent.
		httpClient.setParams(params);
		JSONObject response = doRequest(url);
		List<Map<String, String>> shops = new ArrayList<Map<String, String>>();
		if (BaseResponse.checkResult(response)) {
			JSONObject data = AppUtils.getJSONObject(response, "data");
			if (data != null) {
				JSONArray array = AppUtils.getJSONArray(data, "shopList");
				System.out.println("array=" + array);
				Log.d("TAG", "array=" + array);
				if (array != null) {
					// A JSONException on one element is printed and the loop continues, so the
					// returned list can be shorter than the array.
					for (int i = 0; i < array.length(); i++) {
						try {
							JSONObject object = array.getJSONObject(i);
							Map<String, String> shop = new HashMap<String, String>();
							shop.put("shopId", AppUtils.getString(object, "shopId"));
							shop.put("shopName", AppUtils.getString(object, "shopName"));
							shop.put("address", AppUtils.getString(object, "address"));
							shop.put("longitude", AppUtils.getString(object, "longitude"));
							shop.put("shopPic", AppUtils.getString(object, "shopPic"));
							shop.put("latitude", AppUtils.getString(object, "latitude"));
							shop.put("praiseCount", AppUtils.getString(object, "praiseCount"));
							shop.put("commentCount", AppUtils.getString(object, "commmentCount"));
							shop.put("status", AppUtils.getString(object, "status"));
							shop.put("userId", AppUtils.getString(object, "userId"));
							shops.add(shop);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
		return shops;
	}
	
	/**
	 * 得到洗车券列表
	 * @return
	 * @throws AppException
	 */
	public List<Map<String, String>> getWashCouponList() throws AppException {
		// The endpoint comes from the washCouponList string resource rather than a url_ resource.
		String url = MyApplication.appContext.getResources().getString(R.string.washCouponList);
		params.clear();
		httpClient.setParams(params);
		JSONObject response = doRequest(url);
		List<Map<String, String>> coupons = new ArrayList<Map<String, String>>();
		if (BaseResponse.checkResult(response)) {
			JSONObject data = AppUtils.getJSONObject(response, "data");
			if (data != null) {
				JSONArray array = AppUtils.getJSONArray(data, "washCouponList");
				if (array != null) {
					for (int i = 0; i < array.length(); i++) {
						try {
							JSONObject coupon = array.getJSONObject(i);
							Map<String, String> map = new HashMap<String, String>();
							// Each coupon keeps message, startTime, couponno, status and endTime
							// as strings.
							map.put("message", AppUtils.getString(coupon, "message"));
							map.put("startTime", AppUtils.getString(coupon, "startTime"));
							map.put("couponno", AppUtils.getString(coupon, "couponno"));
							map.put("status", AppUtils.getString(coupon, "status"));
							map.put("endTime", AppUtils.getString(coupon, "endTime"));
							coupons.add(map);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
		return coupons;
	}
	
	/**
	 * 得到某洗车店的点赞状态
	 * @param shop_id
	 * @return
	 * @throws AppException
	 */
	public int getShopPraiseState(String shop_id) throws AppException {
		String url = "http://app.service.example:8080/buyer/washShopIspraise.do";
		params.clear();
		params.add(new BasicNameValuePair("shopId", shop_id));
		httpClient.setParams(params);
		JSONObject response = doRequest(url);
		if (BaseResponse.checkResult(response)) {
			JSONObject data = AppUtils.getJSONObject(response, "data");
			if (data != null) {
				// The ispraise value is read with AppUtils.getInt and returned as is.
				return AppUtils.getInt(data, "ispraise");
			}
		}
		// 0 is also returned when the reply is rejected or has no data, so callers cannot tell
		// that case from a stored 0.
		return 0;
	}
	
	/**
	 * 得到点赞的洗车店列表
	 * @param couponno
	 * @return
	 * @throws AppException
	 */
	public List<Map<String, String>> getShopPraises(String couponno)
			throws AppException {

		String url = "http://app.service.example/buyer/washShopPraise.do";
		params.clear();
		params.add(new BasicNameValuePair("shopId", couponno));
		httpClient.setParams(params);
		JSONObject response = doRequest(url);
		List<Map<String, String>> shops = new ArrayList<Map<String, String>>();
		if (BaseResponse.checkResult(response)) {
			JSONObject data = AppUtils.getJSONObject(response, "data");
			if (data != null) {
				// The shopList elements are copied into the same ten keys as in getWashShops.
				JSONArray array = AppUtils.getJSONArray(data, "shopList");
				if (array != null) {
					for (int i = 0; i < array.length(); i++) {
						try {
							JSONObject object = array.getJSONObject(i);
							Map<String, String> shop = new HashMap<String, String>();
							shop.put("shopId", AppUtils.getString(object, "shopId"));
							shop.put("shopName", AppUtils.getString(object, "shopName"));
							shop.put("address", AppUtils.getString(object, "address"));
							shop.put("longitude", AppUtils.getString(object, "longitude"));
							shop.put("shopPic", AppUtils.getString(object, "shopPic"));
							shop.put("latitude", AppUtils.getString(object, "latitude"));
							shop.put("praiseCount", AppUtils.getString(object, "praiseCount"));
							shop.put("commentCount", AppUtils.getString(object, "commmentCount"));
							shop.put("status", AppUtils.getString(object, "status"));
							shop.put("userId", AppUtils.getString(object, "userId"));
							shops.add(shop);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
		return shops;
	}
	
	/**
	 * 得到服务器上用户的优惠券列表
	 * @return
	 * @throws AppException
	 */
	public List<Map<String, String>> getUserCoupons() throws AppException {
		String url = "http://app.service.example/User/couponList.do";
		params.clear();
		httpClient.setParams(params);
		JSONObject response = doRequest(url);
		List<Map<String, String>> coupons = new ArrayList<Map<String, String>>();
		if (BaseResponse.checkResult(response)) {
			JSONObject data = AppUtils.getJSONObject(response, "data");
			// The list is read only when AppUtils.isValid accepts data; the array key here is
			// "CouponList".
			if (AppUtils.isValid(data)) {
				JSONArray couponArray = AppUtils.getJSONArray(data, "CouponList");
				if (couponArray != null) {
					for (int i = 0; i < couponArray.length(); i++) {
						try {
							// AppUtils.toMap converts each whole coupon object, so the map's keys
							// follow the reply's own fields; any exception skips just that
							// element.
							coupons.add(AppUtils.toMap(couponArray.getJSONObject(i)));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
		return coupons;
	}
}
