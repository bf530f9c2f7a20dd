/*
 * Application subclass whose onCreate stores the application Context and the default
 * SharedPreferences in static fields, then initializes the Baidu map SDK and the IM engine. Most
 * static methods are getters over those preferences; the direct ones fall back to a fixed default
 * when the key is absent. User and WeChat data are stored as JSON strings and reparsed into
 * UserInfo or WeChatUser on every call. The instance also keeps a list of live BaseActivity
 * objects, which it finishes on terminate. Static path helpers build file locations under external
 * storage. The static accessors need onCreate to have run first, because prefs and appContext stay
 * null until then.
 */
package com.dorlera.caronline;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;

import com.alibaba.wukong.im.IMEngine;
import com.baidu.mapapi.SDKInitializer;
import com.dorlera.caronline.base.BaseActivity;
import com.dorlera.caronline.model.CarInfo;
import com.dorlera.caronline.model.Driver;
import com.dorlera.caronline.model.LocationInfo2;
import com.dorlera.caronline.model.UserInfo;
import com.dorlera.caronline.model.WeChatUser;
import com.dorlera.caronline.util.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyApplication extends Application {
	public static Driver carModel;
	public static Context appContext;
	public static SharedPreferences prefs;
	public static final String KEY_LONGITUDE = "longitude";
	public static final String KEY_LATITUDE = "latitude";
	public static final String KEY_ADDRESS = "address";
	public static final String KEY_USER = "user";
	public static final String KEY_FIRST_LOADING = "firstloading";
	public static final String KEY_RESCUE_TELEPHONE = "rescuretelephone";
	public static final String KEY_EXPERT_TELEPHONE = "experttelephone";
	public static final String KEY_MAINTAIN_TELEPHONE = "maintaintelephone";
	public static final String DEFAULT_TEN = "10";
	public static final String KEY_MESSAGE_LAST_TIME = "messagelasttime";
	public static final String KEY_CENTER_LAST_TIME = "centerlasttime";
	public static final String KEY_ORDER_LAST_TIME = "orderlasttime";
	public static final String KEY_COUPON_LAST_TIME = "couponlasttime";
	public static final String KEY_MESSAGE_LIST = "messagelist";
	public static final String DEFAULT_ZERO = "0";
	public static final String KEY_DRIVER_INFO = "driverInfo";
	public static final String KEY_DEFAULT_CARMODEL_VALUE = "default_carmodel_value";
	public static final String KEY_DEFAULT_CARMODEL_TEXT = "default_carmodel_text";
	public static final String KEY_WEIXIN_INFO = "weixininfo";
	public static final String KEY_WZ_ORDER_NUM = "wzOrderNum";
	public static final String KEY_SHARE_TYPE = "shareType";
	
	public static final String KEY_MAINTAIN_COUNT = "maintaincount";
	public static final String KEY_LAST_MAINTAIN_COUNT = "lastmaintaincount";

	public static final String KEY_USER_ID_TEMP = "useridtemp";

	public static final String KEY_DEFAULT_LICENSE_NUM = "default_licensenum";
	public static final String KEY_DEFAULT_CARBRAND_VALUE = "default_carbrand_value";
	
	public static final String KEY_DEFAULT_CARBRAND_TEXT = "default_carbrand_text";
	public static final String KEY_DEFAULT_CARSERIAL_VALUE = "default_carserial_value";
	
	public static final String KEY_DEFAULT_CARSERIAL_TEXT = "default_carserial_text";

	/**
	 * Static, so setSession on any instance replaces the single value that getSession returns
	 * everywhere; it starts as a freshly constructed LocationInfo2.
	 */
	public static LocationInfo2 session = new LocationInfo2();

	@Override
	public void onCreate() {
		super.onCreate();
		// appContext is set here because getPhoneDeviceId and LocationManager read it statically.
		appContext = getApplicationContext();
		prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());

		SDKInitializer.initialize(getApplicationContext());
		IMEngine.launch(getApplicationContext());
	}

	public LocationInfo2 getSession() {
		return session;
	}

	public void setSession(LocationInfo2 session) {
		MyApplication.session = session;
	}

	@Override
	public void onTerminate() {
		// Finishes each registered activity with its animation before the framework teardown in
		// super.onTerminate.
		for(BaseActivity aty:activities){
			aty.finishWithAnim();;
		}
		super.onTerminate();
	}

	/**
	 * Null until setHandler is called; getHandler hands back whatever was last set.
	 */
	private Handler handler = null;

	public Handler getHandler() {
		return handler;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	/**
	 * Each BaseActivity adds itself at create and removes itself at destroy.
	 */
	private List<BaseActivity> activities=new ArrayList<BaseActivity>();

	/**
	 * A plain list, so adding the same activity twice keeps two entries, and removeActivity drops
	 * only the first match found by equals.
	 */
	public void addActivity(BaseActivity activity) {
		this.activities.add(activity);
	}

	public void removeActivity(BaseActivity activity) {
		this.activities.remove(activity);
	}

	public static void clearPreferences() {
		// commit writes synchronously and wipes every key, including the stored user and WeChat
		// JSON.
		SharedPreferences.Editor editor = prefs.edit();
		editor.clear();
		editor.commit();
	}

	

	public static String getSdCardPath() {
		// Null when external storage is not in the MEDIA_MOUNTED state; the path helpers below
		// append their file names to this result.
		return isSdCardMounted() ? Environment.getExternalStorageDirectory().toString() : null;
	}

	public static String getCaronlineDir() {
		return getSdCardPath() + "/caronline/";
	}

	public static String getTempAudioPath() {
		return getSdCardPath() + "/temp.amr";
	}

	public static String getTempImagePath() {
		return getSdCardPath() + "/tempImage.jpg";
	}

	public static String getCertImagePath() {
		return getSdCardPath() + "/certImage.jpg";
	}

	public static String getCTempPath() {
		return getSdCardPath() + "/cTemp.jsp";
	}
	public static String getDTempPath() {
		return getSdCardPath() + "/dTemp.jsp";
	}

	public static String getDriveImagePath() {
		return getSdCardPath() + "/driveImage.jpg";
	}

	public static String getCachePath() {
		// mkdirs creates the directory on first request together with any missing parents such as
		// caronline/; the absolute path is returned either way.
		File cacheDir = new File(getCaronlineDir() + "cache");

		if (!cacheDir.exists())
			cacheDir.mkdirs();

		return cacheDir.getAbsolutePath();
	}

	public static boolean isSdCardMounted() {
		String status = Environment.getExternalStorageState();

		return status.equals(Environment.MEDIA_MOUNTED);
	}

	public static String getPhoneDeviceId() {
		TelephonyManager telephonyManager = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
		String deviceId = telephonyManager.getDeviceId();

		// A null id from TelephonyManager becomes an empty string, so callers get a non-null
		// value.
		return deviceId == null ? "" : deviceId;
	}

	public static String getUserIdTemp() {
		return prefs.getString(KEY_USER_ID_TEMP, DEFAULT_ZERO);
	}

	public static int getMaintainCount() {
		return prefs.getInt(KEY_MAINTAIN_COUNT, 12663);
	}
	
	public static int getLastMaintainCount() {
		return prefs.getInt(KEY_LAST_MAINTAIN_COUNT, 0);
	}

	public static String getLongitude() {
		// Coordinates are stored and returned as strings, and the default is "0" when nothing has
		// been saved.
		return prefs.getString(KEY_LONGITUDE, DEFAULT_ZERO);
	}

	public static String getLatitude() {
		return prefs.getString(KEY_LATITUDE, DEFAULT_ZERO);
	}

	public static String getAddress() {
		return prefs.getString(KEY_ADDRESS, "");
	}

	public static boolean isFirstLoading() {
		// Returns true until something stores false under KEY_FIRST_LOADING.
		return prefs.getBoolean(KEY_FIRST_LOADING, true);
	}

	public static String getRescueTelephone() {
		return prefs.getString(KEY_RESCUE_TELEPHONE, "4000000001");
	}

	public static String getExpertTelephone() {
		return prefs.getString(KEY_EXPERT_TELEPHONE, "4000000002");
	}

	public static String getMaintainTelephone() {
		return prefs.getString(KEY_MAINTAIN_TELEPHONE, "4000000003");
	}

	public static String getMessageLastTime() {
		// The last-time getters here and below all return strings that default to "0", not
		// numbers.
		return prefs.getString(KEY_MESSAGE_LAST_TIME, DEFAULT_ZERO);
	}

	public static String getCenterLastTime() {
		return prefs.getString(KEY_CENTER_LAST_TIME, DEFAULT_ZERO);
	}

	public static String getOrderLastTime() {
		return prefs.getString(KEY_ORDER_LAST_TIME, DEFAULT_ZERO);
	}

	public static String getCouponLastTime() {
		return prefs.getString(KEY_COUPON_LAST_TIME, DEFAULT_ZERO);
	}
	
	public static int getUserGrade() {
		UserInfo user = getUserInfo();
		// Reparses the stored user JSON and yields 0 when no user is stored or the user has no car
		// type; otherwise it yields the car type's modelValue.
		return user != null && user.userCarType != null ? user.userCarType.modelValue : 0;
	}

	public static String getDefaultLicenseNum() {
		return prefs.getString(KEY_DEFAULT_LICENSE_NUM, "");
	}

	public static String getDefaultCarBrandText() {
		return prefs.getString(KEY_DEFAULT_CARBRAND_TEXT, "");
	}

	public static String getDefaultCarBrandValue() {
		return prefs.getString(KEY_DEFAULT_CARBRAND_VALUE, "");
	}

	public static String getDefaultCarSerialValue() {
		return prefs.getString(KEY_DEFAULT_CARSERIAL_VALUE, "");
	}

	public static String getDefaultCarSerialText() {
		return prefs.getString(KEY_DEFAULT_CARSERIAL_TEXT, "");
	}

	public static String getDefaultCarModelValue() {
		return prefs.getString(KEY_DEFAULT_CARMODEL_VALUE, "");
	}

	public static String getDefaultCarModelText() {
		return prefs.getString(KEY_DEFAULT_CARMODEL_TEXT, "");
	}

	public static String getZeroValue() {
		return prefs.getString("0", "0");
	}

	public static UserInfo getUserInfo() {
		// When AppUtils.isEmpty reports the stored string as empty, parsing is skipped; malformed
		// JSON prints its stack trace and also leaves null, so callers must null-check.
		String userStr = prefs.getString(KEY_USER, "");
		UserInfo userInfo = null;
		
		if (!AppUtils.isEmpty(userStr)) {
			try {
				userInfo = UserInfo.parse(new JSONObject(userStr));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return userInfo;
	}
	
	public static boolean isUserVerified() {
		UserInfo user = getUserInfo();
		// False when no user is stored; otherwise the user's openDriver flag decides.
		return user != null ? user.openDriver : false;
	}
	
	public static WeChatUser getWeixinInfo() {
		// Unlike getUserInfo, any exception during parsing is swallowed without output, and null
		// is returned.
		String weixininfo = prefs.getString(KEY_WEIXIN_INFO, "");
		WeChatUser weChatUser = null;
		
		if (!AppUtils.isEmpty(weixininfo)) {
			try {
				weChatUser = WeChatUser.parse(new JSONObject(weixininfo));
			} catch (Exception e) {
			}
		}
		
		return weChatUser;
	}
	
	public static String getWeixinNickname() {
		WeChatUser weChatUser = getWeixinInfo();
		// Returns the userName field, or "" when no WeChat info is stored.
		return weChatUser != null ? weChatUser.userName : "";
	}
	
	public static String getWeixinHeadImage() {
		WeChatUser weChatUser = getWeixinInfo();
		return weChatUser != null ? weChatUser.headImageUrl : "";
	}
	
	public static String getWeixinId () {
		WeChatUser weChatUser = getWeixinInfo();
		return weChatUser != null ? weChatUser.userName : "";
	}
	
	public static int getUserType() {
		UserInfo userInfo = getUserInfo();
		// Yields -1 when no user is stored; otherwise it returns the parsed user's userId.
		return userInfo != null ? userInfo.userId : -1;
	}
	
	public static Map<String, Object> getWashCoupon() {
		UserInfo user = getUserInfo();
		return user != null ? user.washCoupon : null;
	}
	
	/**
	 * 获取洗车券的数量
	 * @return
	 */
	public static int getUserExtraCount() {
		int count = 0;
		
		Map<String, Object> washCoupon = getWashCoupon();
		if (washCoupon != null) {
			// A missing count becomes "0", and String.valueOf turns a stored number or string into
			// text; for example, a count of 3 gives "3" and then 3.
			String str = String.valueOf(washCoupon.get("count") == null ? "0" : washCoupon.get("count"));
			
			// Empty text or the literal "null" leaves count at 0; any other non-numeric text makes
			// Integer.valueOf throw NumberFormatException.
			if (!str.equals("") && !str.equals("null"))
				count = Integer.valueOf(str);
		}
		
		return count;
	}
	
	/**
	 * 获取注册的时间
	 * @return
	 */
	public static long getUserTime() {
		UserInfo user = getUserInfo();
		// Yields 0 when no user is stored; otherwise it returns registTime as kept in the parsed
		// UserInfo.
		return user != null ? user.registTime : 0;
	}

	public static CarInfo getUserCenterInfo() {
		UserInfo userInfo = getUserInfo();
		return userInfo != null ? userInfo.carModel : null;
	}

	public static int getCheckState() {
		UserInfo user = getUserInfo();
		// Without a stored user this falls back to the code of NOT_CHECK.
		return user != null ? user.certificateStatus : UserInfo.CheckStatus.NOT_CHECK.getCode();
	}

	/**
	 * 首次验证通过或者再次验证通过
	 * @return
	 */
	public static boolean isCheckedOk() {
		int state = getCheckState();
		
		return state == UserInfo.CheckStatus.CHECK_SUCCESS.getCode() 
				|| state == UserInfo.CheckStatus.FIRST_CHECKED.getCode();
	}

	/**
	 * 再次验证通过
	 * @return
	 */
	public static boolean isCheckSuccess() {
		return getCheckState() == UserInfo.CheckStatus.CHECK_SUCCESS.getCode();
	}
	
	public static boolean isChecking() {
		int state = getCheckState();
		
		// Widens isCheckedOk by also accepting CHECKING, so a pending review counts as well.
		return state == UserInfo.CheckStatus.CHECK_SUCCESS.getCode() 
				|| state == UserInfo.CheckStatus.FIRST_CHECKED.getCode()
				|| state == UserInfo.CheckStatus.CHECKING.getCode();
	}

	public static String getShareType() {
		return prefs.getString(KEY_SHARE_TYPE, "");
	}

	public static void setShareType(String shareType) {
		// commit writes synchronously on the calling thread and returns once the value is stored.
		prefs.edit().putString(KEY_SHARE_TYPE, shareType).commit();
	}
	
	public static String getWzOrderNum() {
		return prefs.getString(KEY_WZ_ORDER_NUM, "");
	}
	
	public static void setWzOrderNum(String wzOrderNum) {
		prefs.edit().putString(KEY_WZ_ORDER_NUM, wzOrderNum).commit();
	}
	
}
