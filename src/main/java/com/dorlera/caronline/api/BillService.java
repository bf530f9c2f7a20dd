/*
 * Talks to the bill endpoints to list a month's bills, delete one, record one and fetch a yearly
 * summary. Each method empties the inherited params list, fills it, hands it to httpClient and
 * calls doRequest. When BaseResponse.checkResult accepts the reply, data.bill is copied element by
 * element into maps of strings; otherwise the caller gets an empty list, or an empty map for the
 * summary. Delete and record first store a new "useridtemp" preference when getUserIdTemp returns
 * "0". All methods clear and refill the same params list, so calls on one instance should not run
 * at the same time.
 */
package com.dorlera.caronline.api;

import android.content.SharedPreferences;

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
import org.json.JSONObject;

public class BillService extends BaseApi {
	/**
	 * 得到当月账单
	 * @param date
	 * @return
	 * @throws Exception
	 */
	public List<Map<String, String>> getMonthBills(String date) throws Exception {
		String url = MyApplication.appContext.getString(R.string.url_billMonth);
		// Clearing first keeps values from the previous call on this instance out of this request.
		params.clear();
		params.add(new BasicNameValuePair("month", date));
		params.add(new BasicNameValuePair("userIdTemp", MyApplication.getUserIdTemp()));
		httpClient.setParams(params);
		JSONObject json = doRequest(url);
		List<Map<String, String>> bills = new ArrayList<Map<String, String>>();
		// A rejected reply yields the empty list from the line above, never null, so callers can
		// iterate without a null check.
		if (BaseResponse.checkResult(json)) {
			JSONObject data = AppUtils.getJSONObject(json, "data");
			JSONArray billJsonArray = AppUtils.getJSONArray(data, "bill");
			// A missing "bill" array also leaves the list empty; each element becomes one map
			// holding billId, money, createTime and type, all as strings.
			if (billJsonArray != null) {
				for (int i = 0; i < billJsonArray.length(); i++) {
					JSONObject object = billJsonArray.getJSONObject(i);
					Map<String, String> bill = new HashMap<String, String>();
					bill.put("billId", AppUtils.getString(object, "billId"));
					bill.put("money", AppUtils.getString(object, "money"));
					bill.put("createTime", AppUtils.getString(object, "createTime"));
					bill.put("type", AppUtils.getString(object, "type"));
					bills.add(bill);
				}
			}
		}
		return bills;
	}
	
	/**
	 * 删除指定账单，并返回当月账单
	 * @param billId
	 * @param date
	 * @return
	 * @throws Exception
	 */
	public List<Map<String, String>> deleteBill(String billId, String date) throws Exception {
		//账单删除、录入
		String url = MyApplication.appContext.getString(R.string.url_billDelete);
		params.clear();
		// A value of "0" means no temporary id yet, so one is built from the current millisecond
		// time, the device id and a trailing "a"; for example time 12345 and device id X give
		// "12345Xa".
		if (MyApplication.getUserIdTemp().equals("0")) {
			SharedPreferences.Editor editor = MyApplication.prefs.edit();
			editor.putString("useridtemp", System.currentTimeMillis() + MyApplication.getPhoneDeviceId() + "a");
			// commit writes synchronously, so the preference is stored before the id is read on
			// the next line.
			editor.commit();
		}
		params.add(new BasicNameValuePair("userIdTemp", MyApplication.getUserIdTemp()));	//用来设置当没有登录的时候用来临时代替UserId
		params.add(new BasicNameValuePair("month", date));
		params.add(new BasicNameValuePair("billId", billId));
		httpClient.setParams(params);
		// The reply carries the month's bills after the deletion and is parsed like getMonthBills;
		// only the insertion order of keys differs.
		JSONObject json = doRequest(url);
		List<Map<String, String>> bills = new ArrayList<Map<String, String>>();
		if (BaseResponse.checkResult(json)) {
			JSONObject data = AppUtils.getJSONObject(json, "data");
			JSONArray billJsonArray = AppUtils.getJSONArray(data, "bill");
			if (billJsonArray != null) {
				for (int i = 0; i < billJsonArray.length(); i++) {
					JSONObject object = billJsonArray.getJSONObject(i);
					Map<String, String> bill = new HashMap<String, String>();
					bill.put("money", AppUtils.getString(object, "money"));
					bill.put("createTime", AppUtils.getString(object, "createTime"));
					bill.put("billId", AppUtils.getString(object, "billId"));
					bill.put("type", AppUtils.getString(object, "type"));
					bills.add(bill);
				}
			}
		}
		return bills;
	}
	
	/**
	 * 录入账单，并返回当月账单
	 * @param money
	 * @param type
	 * @return
	 * @throws Exception
	 */
	public List<Map<String, String>> addBill(String money, String type)
			throws Exception {
		//账单删除、录入
		String url = MyApplication.appContext.getString(R.string.url_billRecord);
		params.clear();
		if (MyApplication.getUserIdTemp().equals("0")) {
			SharedPreferences.Editor editor = MyApplication.prefs.edit();
			editor.putString("useridtemp", System.currentTimeMillis() + MyApplication.getPhoneDeviceId() + "a");
			editor.commit();
		}
		params.add(new BasicNameValuePair("userIdTemp", MyApplication.getUserIdTemp()));	//用来设置当没有登录的时候用来临时代替UserId
		params.add(new BasicNameValuePair("money", money));
		params.add(new BasicNameValuePair("type", type));
		httpClient.setParams(params);
		// The reply is parsed like the other bill lists, but each map here also keeps the userId
		// field.
		JSONObject json = doRequest(url);
		List<Map<String, String>> bills = new ArrayList<Map<String, String>>();
		if (BaseResponse.checkResult(json)) {
			JSONObject data = AppUtils.getJSONObject(json, "data");
			JSONArray billJsonArray = AppUtils.getJSONArray(data, "bill");
			if (billJsonArray != null) {
				for (int i = 0; i < billJsonArray.length(); i++) {
					JSONObject object = billJsonArray.getJSONObject(i);
					Map<String, String> bill = new HashMap<String, String>();
					bill.put("userId", AppUtils.getString(object, "userId"));
					bill.put("billId", AppUtils.getString(object, "billId"));
					bill.put("money", AppUtils.getString(object, "money"));
					bill.put("createTime", AppUtils.getString(object, "createTime"));
					bill.put("type", AppUtils.getString(object, "type"));
					bills.add(bill);
				}
			}
		}
		return bills;
	}
	
	/**
	 * 得到账单汇总信息：年统计和月账单
	 * @param date
	 * @return
	 * @throws Exception
	 */
	public Map<String, Object> getBillSummary(String date) throws Exception {
		//一年账单汇总
		String url = "http://app.service.example/buyer/billMonthType.do";
		params.clear();
		params.add(new BasicNameValuePair("month", date));
		params.add(new BasicNameValuePair("userIdTemp", MyApplication.getUserIdTemp()));
		httpClient.setParams(params);
		JSONObject json = doRequest(url);
		Map<String, Object> map = new HashMap<String, Object>();
		List<Map<String, String>> bills = new ArrayList<Map<String, String>>();
		if (BaseResponse.checkResult(json)) {
			JSONObject data = AppUtils.getJSONObject(json, "data");
			// yearmoney is stored as the int from AppUtils.getInt, so this map mixes a number and
			// a list and callers must cast by key.
			map.put("yearmoney", AppUtils.getInt(data, "yearmoney"));
			JSONArray billJsonArray = AppUtils.getJSONArray(data, "bill");
			if (billJsonArray != null) {
				for (int i = 0; i < billJsonArray.length(); i++) {
					JSONObject object = billJsonArray.getJSONObject(i);
					Map<String, String> bill = new HashMap<String, String>();
					bill.put("money", AppUtils.getString(object, "money"));
					bill.put("createTime", AppUtils.getString(object, "createTime"));
					bill.put("type", AppUtils.getString(object, "type"));
					bills.add(bill);
				}
				// "bill" is only put when the array exists, so map.get("bill") returns null when
				// the array is absent, and both keys are missing when the reply is rejected.
				map.put("bill", bills);
			}
		}
		return map;
	}
}
