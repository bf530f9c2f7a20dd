/*
 * Handles traffic-violation queries and the agency orders and payments built on them.
 * queryViolation and getAgencyOrder share one parsing scheme: they copy errorcode and data.message
 * into a result map, add the fields of data.result with its "lists" entries as a "list" of string
 * maps, and add an "ordermap" when data.order is non-empty. getPaymentInfo turns an order into the
 * fields the chosen payment method needs. Every method clears the inherited params list, fills it
 * and signs it before sending. On a failed BaseResponse.checkResult each returns an empty map, or
 * false for uploadCertificate.
 */
package com.dorlera.caronline.api;

import android.util.Log;

import com.dorlera.caronline.AppException;
import com.dorlera.caronline.MyApplication;
import com.dorlera.caronline.R;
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

public class ViolationApi2 extends BaseApi {

	
	
	public Map<String, Object> queryViolation(String law)
			throws AppException {
		String url = MyApplication.appContext.getString(R.string.url_wzquery);

		params.clear();
		// The law argument goes out as the "type" parameter, with no null or empty check.
		params.add(new BasicNameValuePair("type", law));

		RequestSigner.sign(params);
		JSONObject json = request(url);
		Map<String, Object> viValues = new HashMap<String, Object>();
		if (BaseResponse.checkResult(json)) {
			// errorcode is read from the top-level response, and message from its data object.
			viValues.put("errorcode", AppUtils.getInt(json, "errorcode"));

			JSONObject data = AppUtils.getJsonObject(json, "data");

			viValues.put("message", AppUtils.getString(data, "message"));
			JSONObject carshow = AppUtils.getJsonObject(data, "result");
			// Without a result object, the map holds only errorcode, message and possibly
			// ordermap.
			if (carshow != null) {
				viValues.put("province", AppUtils.getString(carshow,
						"province"));
				viValues.put("city", AppUtils.getString(carshow, "city"));
				viValues.put("hphm", AppUtils.getString(carshow, "hphm"));
				viValues.put("hpzl", AppUtils.getString(carshow, "hpzl"));
				JSONArray list = AppUtils.getJsonArray(carshow, "lists");
				if (list != null) {
					List<Map<String, String>> datalist = new ArrayList<Map<String, String>>();
					for (int i = 0; i < list.length(); i++) {
						// The map is added to datalist even when reading item i fails, so such an
						// item may be empty or only partly filled.
						Map<String, String> map = new HashMap<String, String>();

						try {
							JSONObject obj = list.getJSONObject(i);
							map.put("date", AppUtils.getString(obj, "date"));
							map.put("area", AppUtils.getString(obj, "area"));
							map.put("act", AppUtils.getString(obj, "act"));
							map.put("code", AppUtils.getString(obj, "code"));
							map.put("fen", AppUtils.getString(obj, "fen"));
							map.put("money", AppUtils.getString(obj, "money"));
							map.put("handled",
									AppUtils.getString(obj, "handled"));
						} catch (JSONException e) {
							e.printStackTrace();
						}
						datalist.add(map);
					}
					viValues.put("list", datalist);
				}

			}
			JSONObject order = AppUtils.getJsonObject(data, "order");
			// An empty order object counts as no order, so ordermap is left out and callers must
			// handle its absence.
			if(order!=null && order.length()>0)
			{
				Map<String,String> map=new HashMap<String, String>();
				map.put("orderNum",AppUtils.getString(order, "orderNum"));
				map.put("wzPrice", AppUtils.getString(order, "wzPrice"));
				map.put("procedurePrice", AppUtils.getString(order, "procedurePrice"));
				map.put("totalPrice", AppUtils.getString(order,"totalPrice"));
				viValues.put("ordermap", map);
			}
		}
		return viValues;
	}
	
	/**
	 * 获取未完成的代办订单
	 * @param orderNum
	 * @return
	 * @throws AppException
	 */
	public Map<String, Object> getAgencyOrder(String orderNum) throws AppException {

		// Same request-and-parse scheme as queryViolation, but keyed by the order number, so a
		// change to the response layout has to be made in both methods.
		String url = MyApplication.appContext.getString(R.string.url_agencyOrderGet);

		params.clear();
		params.add(new BasicNameValuePair("orderNum", orderNum));

		RequestSigner.sign(params);
		JSONObject json = request(url);
		Map<String, Object> viValues = new HashMap<String, Object>();
		if (BaseResponse.checkResult(json)) {
			viValues.put("errorcode", AppUtils.getInt(json, "errorcode"));
		
			JSONObject data = AppUtils.getJsonObject(json, "data");

			viValues.put("message", AppUtils.getString(data, "message"));
			JSONObject carshow = AppUtils.getJsonObject(data, "result");
			if (carshow != null) {
				viValues.put("province", AppUtils.getString(carshow,
						"province"));
				viValues.put("city", AppUtils.getString(carshow, "city"));
				viValues.put("hphm", AppUtils.getString(carshow, "hphm"));
				viValues.put("hpzl", AppUtils.getString(carshow, "hpzl"));
				JSONArray list = AppUtils.getJsonArray(carshow, "lists");
				if (list != null) {
					List<Map<String, String>> datalist = new ArrayList<Map<String, String>>();
					for (int i = 0; i < list.length(); i++) {
						Map<String, String> map = new HashMap<String, String>();

						try {
							JSONObject obj = list.getJSONObject(i);
							map.put("date", AppUtils.getString(obj, "date"));
							map.put("area", AppUtils.getString(obj, "area"));
							map.put("act", AppUtils.getString(obj, "act"));
							map.put("code", AppUtils.getString(obj, "code"));
							map.put("fen", AppUtils.getString(obj, "fen"));
							map.put("money", AppUtils.getString(obj, "money"));
							map.put("handled",
									AppUtils.getString(obj, "handled"));
						} catch (JSONException e) {
							e.printStackTrace();
						}
						datalist.add(map);
					}
					viValues.put("list", datalist);
				}

			}
			JSONObject order = AppUtils.getJsonObject(data, "order");
			if(order!=null && order.length()>0)
			{
				Map<String,String> map=new HashMap<String, String>();
				map.put("orderNum",AppUtils.getString(order, "orderNum"));
				map.put("wzPrice", AppUtils.getString(order, "wzPrice"));
				map.put("procedurePrice", AppUtils.getString(order, "procedurePrice"));
				map.put("totalPrice", AppUtils.getString(order,"totalPrice"));
				viValues.put("ordermap", map);
			}
		}
		return viValues;
	}
	/**
	 * 获取支付信息
	 * @param orderInfo
	 * @param appPayRequest
	 * @param url
	 * @return
	 * @throws AppException
	 */
	public Map<String,String> getPaymentInfo(Map<String, String> orderInfo, String appPayRequest,String url) throws AppException {

		Log.d("result", "userId.url="+url);
		params.clear();
		// orderInfo entries are added through the inherited addParams before paymentMethod. A null
		// orderInfo sends paymentMethod alone.
		if(orderInfo!=null){
			addParams(orderInfo);
		}
		params.add(new BasicNameValuePair("paymentMethod",appPayRequest));
		RequestSigner.sign(params);
		// url is supplied by the caller, so this one parsing routine serves whichever payment
		// endpoint it names.
		JSONObject json = request(url);
		Map<String,String> origmap=new HashMap<String, String>();
		if (BaseResponse.checkResult(json)) {

			JSONObject data = AppUtils.getJsonObject(json, "data");
			
			JSONObject order = AppUtils.getJsonObject(data, "order");
			// Payment fields are read from data.order when it is a non-empty object, and otherwise
			// from data itself.
			if (order != null && order.length() > 0) {
				Log.d("MyMain", "hasorder");
			} else {
				Log.d("MyMain", "noorder");
				order = data;
			}
		if (order != null) {
			Log.d("MyMain", "ordrjson="+order.toString());
			// appPayRequest selects which fields are copied. An unrecognised value, or a null
			// order, yields an empty map even on success.
			if("faster".equals(appPayRequest))
			{
				Log.d("MyMain", "orderNumapi="+AppUtils.getString(order,"orderNum"));
				origmap.put("subject", AppUtils.getString(order,"subject"));
				origmap.put("orderName", AppUtils.getString(order,"orderName"));
				// For "faster", the JSON names differ from the map keys: out_trade_no becomes
				// orderNum and totalfee becomes totalPrice.
				origmap.put("orderNum", AppUtils.getString(order,"out_trade_no"));
				origmap.put("notifyUrl", AppUtils.getString(order,"notifyUrl"));
				origmap.put("totalPrice", AppUtils.getString(order, "totalfee"));
			}
			else if("unionpay".equals(appPayRequest))
			{
				origmap.put("tn", AppUtils.getString(order,"tn"));
				origmap.put("orderNum", AppUtils.getString(order,"orderNum"));
			}else if ("alipay".equals(appPayRequest)) {
				origmap.put("orderNum", AppUtils.getString(order,"orderNum"));
				origmap.put("alipayUrl", AppUtils.getString(order,"alipayUrl"));
				
			}else if ("weixin".equals(appPayRequest)) {
				// The "weixin" branch copies eight fields under the same names they have in the
				// response.
				origmap.put("timestamp", AppUtils.getString(order,"timestamp"));
				origmap.put("sign", AppUtils.getString(order,"sign"));
				origmap.put("noncestr", AppUtils.getString(order,"noncestr"));
				origmap.put("partnerid", AppUtils.getString(order,"partnerid"));
				origmap.put("prepayid", AppUtils.getString(order,"prepayid"));
				origmap.put("appkey", AppUtils.getString(order,"appkey"));
				origmap.put("package", AppUtils.getString(order,"package"));
				origmap.put("appid", AppUtils.getString(order,"appid"));
			}
		}
			
		}
		return origmap;
	}
	/**
	 * 凭证上传
	 * @param path
	 * @return
	 * @throws AppException
	 */
	public boolean uploadCertificate(String path) throws AppException {
		String url=MyApplication.appContext.getString(R.string.url_certificateUpload);
		params.clear();
		// The path string itself is sent as the "pic" parameter.
		params.add(new BasicNameValuePair("pic",path));
		RequestSigner.sign(params);
		JSONObject json=request(url);
		// The result is checkResult's verdict as is: true on success, false otherwise.
		if (BaseResponse.checkResult(json)) {
		return true;	
		}
		return false;
	}
	
	/**
	 * 获取订单信息
	 * @param orderNum
	 * @return
	 * @throws AppException
	 */
	public Map<String, String> getOrder(String orderNum)
			throws AppException {
	String url=MyApplication.appContext.getString(R.string.url_orderGet);
	params.clear();
	params.add(new BasicNameValuePair("orderNum",orderNum));
	RequestSigner.sign(params);
	JSONObject json = request(url);
	Map<String, String> map=new HashMap<String, String>();
	if (BaseResponse.checkResult(json)) {
		// On success the map holds orderNum, price and licenseNum from data.order. On failure it
		// is empty, so callers can test for a missing orderNum.
		JSONObject order = AppUtils.getJsonObject(AppUtils.getJsonObject(json, "data"), "order");
		map.put("orderNum", AppUtils.getString(order, "orderNum"));
		map.put("price", AppUtils.getString(order, "price"));
		map.put("licenseNum", AppUtils.getString(order, "licenseNum"));
	}

	
	return map;
	}

}
