/*
 * Parses the logged-in user's profile reply and stores its raw "data" object in shared preferences
 * under "user". parseAndSave unwraps "data", passes it to parse, then writes the same JSON string.
 * parse sets scalar fields directly, passes the car to CarInfo and CarType and the addresses to
 * AddressInfo, and builds the issue titles and the wash-coupon map itself.
 */
package com.dorlera.caronline.model;

import android.util.Log;

import com.dorlera.caronline.MyApplication;
import com.dorlera.caronline.AppException;
import com.dorlera.caronline.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 该类用来组装用户信息
 */
public class UserInfo extends BaseResponse {
	private static final long serialVersionUID = 1L;

	public CarInfo carModel;// 爱车信息
	public CarType userCarType;
	/**
	 * Holds "count" as a String and, when a coupon array is present, "couponList" as a
	 * List<String>. It stays null when getJSONObject returns null for "washCoupon".
	 */
	public Map<String, Object> washCoupon;

	/**
	 * Initialised at declaration, so it is an empty list rather than null when no titles are
	 * present.
	 */
	public List<String> commonIssueTitles = new ArrayList<String>();
	public int userId;
	public String phone;
	public long created;
	public long registTime;
	public int roadWorthinessCertId;
	public String roadWorthinessCertUrl;
	public int userStats;
	public String latitude;
	public String longitude;
	public int certificateStatus; // 证书认证状态
	public String certificatePic;
	public int washCityExist;
	public String limitline;
	public int identityCardStatus;
	public boolean openDriver;

	/**
	 * getCode returns the number each constant is built with, from NOT_CHECK at 0 to FIRST_CHECKED
	 * at 4; CHECKING, for example, gives 3.
	 */
	public enum CheckStatus {
		NOT_CHECK(0), CHECK_SUCCESS(1), CHECK_FAIL(2), CHECKING(3), FIRST_CHECKED(
				4);

		private int code;

		private CheckStatus(int code) {
			this.code = code;
		}

		public int getCode() {
			return code;
		}
	}

	public List<AddressInfo> userAddresses;

	/**
	 * If the data object is null, an exception is thrown before anything is saved, at the latest
	 * by the toString call in the log line.
	 */
	public static UserInfo parseAndSave(JSONObject json) throws AppException {
		JSONObject userJson = AppUtils.getJSONObject(json, "data");
		UserInfo user = UserInfo.parse(userJson);
		Log.d("weixin","userJson="+userJson.toString());
		// commit writes synchronously and blocks the calling thread until the preference is
		// stored.
		MyApplication.prefs.edit().putString("user", userJson.toString())
				.commit();
		return user;
	}

	public static UserInfo parse(JSONObject json) {
		UserInfo user = new UserInfo();
		user.userId = AppUtils.getInt(json, "userId");
		Log.d("weixin","userId="+user.userId);
		user.phone = AppUtils.getString(json, "phone");
		user.roadWorthinessCertId = AppUtils.getInt(json,
				"roadWorthinessCertId");
		user.created = AppUtils.getLong(json, "created");
		user.roadWorthinessCertUrl = AppUtils.getString(json,
				"roadWorthinessCertUrl");
		user.userStats = AppUtils.getInt(json, "userStats");
		user.userAddresses = AddressInfo.listFromJson(AppUtils.getJSONArray(
				json, "userAddress"));
		user.latitude = AppUtils.getString(json, "latitude");
		user.longitude = AppUtils.getString(json, "longitude");
		// These two keys use snake_case ("certificate_status", "certificate_pic"), unlike the
		// camelCase keys around them.
		user.certificateStatus = AppUtils.getInt(json, "certificate_status");
		user.certificatePic = AppUtils.getString(json, "certificate_pic");
		user.registTime = AppUtils.getLong(json, "registTime");
		user.carModel = CarInfo.parse(AppUtils.getJSONObject(json, "carModel"));
		user.userCarType = CarType.parse(AppUtils.getJSONObject(json,
				"userCarType"));
		user.washCityExist = AppUtils.getInt(json, "washCityExist");
		user.limitline = AppUtils.getString(json, "limitline");
		user.identityCardStatus = AppUtils.getInt(json, "identityCardStatus");

		// Only the map's values are kept, in whatever order toMap's map iterates. For example,
		// {"1":"How to pay","2":"Refunds"} adds both titles and drops the keys. Every value must
		// be a string, or the cast throws ClassCastException.
		Map<String, Object> commonIssueTitleMap = AppUtils
				.toMap(AppUtils.getJSONObject(json, "commonIssueTitle"));
		if (commonIssueTitleMap != null) {
			Set<String> set = commonIssueTitleMap.keySet();
			for (String key : set) {
				Log.d("weixin","key="+key);
				Log.d("weixin","value="+(String) commonIssueTitleMap.get(key));
				user.commonIssueTitles.add((String) commonIssueTitleMap.get(key));
			}

		}
		JSONObject washCouponJson = AppUtils.getJSONObject(json, "washCoupon");
		if (washCouponJson != null) {
			user.washCoupon = new HashMap<String, Object>();
			user.washCoupon.put("count", AppUtils.getString(washCouponJson, "count"));
			// Each element is read with getString, and one that fails is logged and skipped, so
			// later coupons are still collected. Without "couponList", washCoupon holds only
			// "count".
			List<String> tmp = new ArrayList<String>();
			JSONArray couponArray = AppUtils.getJSONArray(washCouponJson, "couponList");
			if(couponArray != null){
				for(int i = 0; i < couponArray.length(); i++){
					try {
						tmp.add(couponArray.getString(i));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				user.washCoupon.put("couponList", tmp);
			}
		}
		// false is passed as the fallback value for when "openDriver" cannot be read.
		boolean isOpenDriver = AppUtils.getBoolean(json, "openDriver", false);
		user.openDriver = isOpenDriver;
		return user;

	}
}
