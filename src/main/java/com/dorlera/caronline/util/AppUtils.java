/*
 * Static helpers shared across the app: null-tolerant JSON reads, text checks, URL decoration,
 * toasts and progress dialogs, unit and distance maths, and storage and package queries. Many
 * public names are aliases that only delegate, so a change in behaviour belongs in the one
 * implementation they call. The static toast and dialog fields remember the last toast and
 * progress dialog made here. Settings are loaded lazily from assets once MyApplication.appContext
 * exists, and are cached from then on.
 */
package com.dorlera.caronline.util;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.StatFs;
import android.widget.Toast;

import com.dorlera.caronline.MyApplication;
import com.dorlera.caronline.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Timer;
import java.util.regex.Matcher;

/**
 * Shared static helpers: null-safe JSON reads, strings, toasts and dialogs, units, storage and
 * the server setting. Several names stand for one helper; the aliases delegate.
 */
public class AppUtils {

	/**
	 * Last toast shown; showToast cancels it before showing the next, so rapid calls replace the
	 * message instead of queueing.
	 */
	public static Toast toast;
	/**
	 * Last progress dialog made by createProgressDialog; each new one overwrites it.
	 */
	public static Dialog dialog;
	public static CountDownTimer countDownTimer;
	public static Timer timer;

	/**
	 * Null until the first read with a context; after a failed load it holds an empty set, so
	 * every key returns its default and no reload is tried.
	 */
	private static Properties settings;

	// ---- settings ----

	/** Reads a key of assets/settings.properties (loaded once); def when there is no context or key. */
	public static String getSetting(String key, String def) {
		// The lock makes concurrent first calls load the file only once.
		synchronized (AppUtils.class) {
			// Without an application context nothing is cached, so a later call tries again.
			if (settings == null && MyApplication.appContext != null) {
				Properties p = new Properties();
				try {
					InputStream in = MyApplication.appContext.getAssets().open("settings.properties");
					try {
						// Read through a UTF-8 reader because Properties.load on a raw stream
						// decodes as ISO-8859-1 and would garble non-ASCII values.
						p.load(new java.io.InputStreamReader(in, "UTF-8"));
					} finally {
						in.close();
					}
				} catch (Exception e) {
					// A missing or unreadable file is only logged; the empty set is still cached
					// below.
					LogUtil.log("AppUtils", "settings.properties: " + e);
				}
				settings = p;
			}
		}
		// Read outside the lock; the field is assigned only once, under it.
		return settings == null ? def : settings.getProperty(key, def);
	}

	/** The address with its scheme://host[:port] replaced by the "server.url" setting, where the back end answers. */
	public static String serverUrl(String url) {
		return url.replaceFirst("^[A-Za-z][A-Za-z0-9+.-]*://[^/?#]*",
				Matcher.quoteReplacement(getSetting("server.url", "http://127.0.0.1:18080")));
	}

	// ---- JSON ----

	/** The value as text; "" when the object or key is absent or null. */
	public static String getString(JSONObject json, String key) {
		// opt returns JSONObject.NULL for an explicit JSON null, which is mapped to "" just like a
		// missing key.
		Object value = json == null ? null : json.opt(key);
		if (value == null || value == JSONObject.NULL) {
			return "";
		}
		// Numbers go through numberToString, so a whole double such as 3.0 reads as "3"; NaN or
		// infinity make it throw and fall back to toString.
		if (value instanceof Number) {
			try {
				return JSONObject.numberToString((Number) value);
			} catch (JSONException e) {
				return value.toString();
			}
		}
		return value.toString();
	}

	public static String getJsonString(JSONObject json, String key) {
		return getString(json, key);
	}

	public static int getInt(JSONObject json, String key) {
		// optInt gives 0 for a missing key or non-numeric text and coerces numeric text, so "12"
		// gives 12.
		return json == null ? 0 : json.optInt(key);
	}

	public static int getJsonInt(JSONObject json, String key) {
		return getInt(json, key);
	}

	public static long getLong(JSONObject json, String key) {
		return json == null ? 0 : json.optLong(key);
	}

	public static float getFloat(JSONObject json, String key, float def) {
		// A missing or non-numeric value yields def, not 0.
		return json == null ? def : (float) json.optDouble(key, def);
	}

	public static boolean getBoolean(JSONObject json, String key, boolean def) {
		return json == null ? def : json.optBoolean(key, def);
	}

	public static JSONObject getJsonObject(JSONObject json, String key) {
		// Null when the key is missing or its value is not an object.
		return json == null ? null : json.optJSONObject(key);
	}

	public static JSONObject getJSONObject(JSONObject json, String key) {
		return getJsonObject(json, key);
	}

	public static JSONObject getObject(JSONObject json, String key) {
		return getJsonObject(json, key);
	}

	public static JSONObject getJsonObject(JSONArray array, int index) {
		return array == null ? null : array.optJSONObject(index);
	}

	public static JSONObject getJSONObjectAt(JSONArray array, int index) {
		return getJsonObject(array, index);
	}

	public static JSONObject getObjectAt(JSONArray array, int index) {
		return getJsonObject(array, index);
	}

	public static JSONArray getJsonArray(JSONObject json, String key) {
		return json == null ? null : json.optJSONArray(key);
	}

	public static JSONArray getJSONArray(JSONObject json, String key) {
		return getJsonArray(json, key);
	}

	public static JSONArray getArray(JSONObject json, String key) {
		return getJsonArray(json, key);
	}

	/** Every key with its value as text (a nested object or array becomes JSON text). */
	@SuppressWarnings("unchecked")
	public static <V> Map<String, V> toMap(JSONObject json) {
		// Values are always Strings, so V must be String or Object, or the caller fails with
		// ClassCastException on reading.
		Map<String, V> map = new HashMap<String, V>();
		if (json != null) {
			Iterator<String> keys = json.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				// A nested object or array is stored as its JSON text, and a JSON null as "".
				map.put(key, (V) getString(json, key));
			}
		}
		return map;
	}

	public static Map<String, String> jsonToMap(JSONObject json) {
		return toMap(json);
	}

	public static Map<String, String> getMap(JSONObject json) {
		return toMap(json);
	}

	public static boolean isValid(JSONObject json) {
		// An empty object {} counts as invalid.
		return json != null && json.length() > 0;
	}

	// ---- strings ----

	public static boolean isEmpty(Object value) {
		// Tests toString(), so " " is not empty, while an object whose toString() is "" is.
		return value == null || value.toString().length() == 0;
	}

	public static boolean isNotEmpty(Object value) {
		return !isEmpty(value);
	}

	public static boolean isPhoneNumber(String phone) {
		// Eleven digits with the first 1 and the second 3 to 9; a space or a +86 prefix fails.
		return phone != null && phone.matches("^1[3-9]\\d{9}$");
	}

	public static boolean isValidPhone(String phone) {
		return isPhoneNumber(phone);
	}

	/** A plate such as 京A12345 (last character may be a Chinese suffix), or an armed-police WJ plate. */
	public static boolean isLicenseNum(String num) {
		// The first form is exactly seven characters: a Chinese character, a letter, four letters
		// or digits, then a letter, digit or Chinese character, so 京A12345 passes but the
		// eight-character 京AD12345 fails.
		return num != null && (num.matches("^[\\u4e00-\\u9fa5][A-Za-z][A-Za-z0-9]{4}[A-Za-z0-9\\u4e00-\\u9fa5]$")
				|| num.matches("^[Ww][Jj][\\u4e00-\\u9fa5]?[A-Za-z0-9]{4,5}[A-Za-z0-9\\u4e00-\\u9fa5]$"));
	}

	/** A non-empty numeric type code. */
	public static boolean isValidType(String type) {
		// Requires at least one digit, so "" and "-1" fail.
		return type != null && type.matches("^\\d+$");
	}

	/** MD5 of the UTF-8 text as lower-case hex. */
	public static String digest(String text) {
		try {
			// Null text throws NullPointerException here, which the catch turns into
			// IllegalStateException.
			byte[] hash = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : hash) {
				// The mask keeps negative bytes to two digits, so -1 prints as "ff", and the
				// result is always 32 characters long.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** Adds the parameters web pages expect: plat, userId (when logged in), system and appversion. */
	public static String appendCommonParams(String url) {
		StringBuilder sb = new StringBuilder(url);
		// "?" starts the query when none exists, otherwise "&" joins it, so a?x=1 becomes
		// a?x=1&plat=app.
		sb.append(url.contains("?") ? "&" : "?").append("plat=app");
		// The value sent as userId is whatever getUserType() returns, and only when it is
		// positive.
		if (MyApplication.getUserType() > 0) {
			sb.append("&userId=").append(MyApplication.getUserType());
		}
		// Needs MyApplication.appContext to be set, or this throws NullPointerException.
		sb.append("&system=android&appversion=").append(MyApplication.appContext.getString(R.string.app_version));
		return sb.toString();
	}

	public static String formatUrl(String url) {
		return appendCommonParams(url);
	}

	public static String processUrl(String url) {
		return appendCommonParams(url);
	}

	// ---- toasts and dialogs ----

	public static void showToast(Context context, CharSequence text) {
		if (toast != null) {
			toast.cancel();
		}
		toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
		toast.show();
	}

	public static void showToast(Context context, int resId) {
		showToast(context, context.getString(resId));
	}

	public static void showMessage(Context context, CharSequence text) {
		showToast(context, text);
	}

	public static void showTip(Context context, CharSequence text) {
		showToast(context, text);
	}

	public static void showTextToast(Context context, CharSequence text) {
		showToast(context, text);
	}

	public static void showToastText(Context context, CharSequence text) {
		showToast(context, text);
	}

	/** Shows a spinner dialog with the message and keeps it in {@link #dialog}. */
	public static ProgressDialog createProgressDialog(Activity activity, String message) {
		ProgressDialog progressDialog = new ProgressDialog(activity);
		progressDialog.setMessage(message);
		// Cancelable, so the back key closes it without any caller being told.
		progressDialog.setCancelable(true);
		progressDialog.show();
		dialog = progressDialog;
		return progressDialog;
	}

	public static ProgressDialog createProgressDialog(Activity activity) {
		return createProgressDialog(activity, "正在加载，请稍候...");
	}

	public static ProgressDialog showProgressDialog(Activity activity) {
		return createProgressDialog(activity);
	}

	public static ProgressDialog createLoadingDialog(Activity activity) {
		return createProgressDialog(activity);
	}

	public static ProgressDialog showLoadingDialog(Activity activity) {
		return createProgressDialog(activity);
	}

	// ---- units and screen ----

	public static int dpToPx(float dp) {
		// Adding 0.5 before truncating rounds non-negative results to the nearest pixel: 3dp at
		// density 1.5 gives 4.5 + 0.5 = 5.
		return (int) (dp * MyApplication.appContext.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int dipToPx(float dp) {
		return dpToPx(dp);
	}

	public static int dip2px(float dp) {
		return dpToPx(dp);
	}

	public static int spToPx(float sp) {
		// scaledDensity includes the user's font-size setting, so text sizes follow it.
		return (int) (sp * MyApplication.appContext.getResources().getDisplayMetrics().scaledDensity + 0.5f);
	}

	public static int getScreenWidth() {
		return MyApplication.appContext.getResources().getDisplayMetrics().widthPixels;
	}

	/** Width of one cell of a seven-column (week) grid. */
	public static int getCellSize() {
		// Integer division drops the remainder: a 1080-pixel screen gives 154-pixel cells and 2
		// spare pixels.
		return getScreenWidth() / 7;
	}

	public static void callPhone(Activity activity, String phone) {
		// ACTION_DIAL only fills in the dialer; the user still places the call.
		activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
	}

	// ---- geo ----

	/** Great-circle distance between two points in km, as text with two decimals. */
	public static String getDistance(double lat1, double lng1, double lat2, double lng2) {
		// Haversine formula with the equatorial radius 6378.137 km: two points one degree of
		// latitude apart on one meridian give "111.32".
		double rad = Math.PI / 180;
		double a = Math.sin((lat2 - lat1) * rad / 2);
		double b = Math.sin((lng2 - lng1) * rad / 2);
		double h = a * a + Math.cos(lat1 * rad) * Math.cos(lat2 * rad) * b * b;
		double km = 2 * 6378.137 * Math.asin(Math.sqrt(h));
		// Locale.US keeps the decimal point a dot on every device locale.
		return String.format(Locale.US, "%.2f", km);
	}

	public static String calculateDistance(double lat1, double lng1, double lat2, double lng2) {
		return getDistance(lat1, lng1, lat2, lng2);
	}

	// ---- system ----

	public static void cancelTask(AsyncTask<?, ?, ?> task) {
		// cancel(true) may interrupt a running task; finished tasks are left alone.
		if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
			task.cancel(true);
		}
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing connectivity service is treated as offline.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static boolean isSdCardMounted() {
		// Only read-write MEDIA_MOUNTED counts; read-only media reports false.
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static boolean isExternalStorageReady() {
		return isSdCardMounted();
	}

	public static boolean hasExternalStorage() {
		return isSdCardMounted();
	}

	/** Free bytes on external storage, 0 when it is not mounted. */
	public static long getSdFreeSize() {
		return isSdCardMounted() ? new StatFs(Environment.getExternalStorageDirectory().getPath()).getAvailableBytes() : 0;
	}

	public static long getExternalStorageAvailableSize() {
		return getSdFreeSize();
	}

	public static long getInternalFreeSize() {
		return new StatFs(Environment.getDataDirectory().getPath()).getAvailableBytes();
	}

	public static void installApkFile(File file) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		// Needed because the activity is started from the application context, not from an
		// activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		MyApplication.appContext.startActivity(intent);
	}

	/** The UMENG_CHANNEL meta-data of the manifest, "" when none. */
	public static String getChannel() {
		try {
			ApplicationInfo info = MyApplication.appContext.getPackageManager().getApplicationInfo(
					MyApplication.appContext.getPackageName(), PackageManager.GET_META_DATA);
			// metaData is null when the manifest declares none; a numeric value still comes back
			// as text.
			Object channel = info.metaData == null ? null : info.metaData.get("UMENG_CHANNEL");
			return channel == null ? "" : channel.toString();
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	public static boolean isNewerApi() {
		// True from API level 11 upward.
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
	}

	public static boolean isAboveHoneycomb() {
		return isNewerApi();
	}
}
