package com.dorlera.caronline.util;

import android.util.Log;

/**
 * Thin front of android.util.Log with the app's default tag.
 */
public class LogUtil {

	private static final String TAG = "caronline";

	public static void log(String msg) {
		Log.i(TAG, String.valueOf(msg));
	}

	public static void log(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}

	public static void debug(String msg) {
		Log.d(TAG, String.valueOf(msg));
	}
}
