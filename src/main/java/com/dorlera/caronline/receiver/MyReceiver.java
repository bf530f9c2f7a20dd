/*
 * Handles JPush broadcasts: registration, unregistration and custom-message events are only
 * logged, a received notification is sent on under NOTIFICATION_ACTION with its extras, and an
 * opened notification leads to a screen. On open, if a task of this package is running, the bundle
 * goes first to BaseActivity.handlePushBundle, else MyMainActivity starts; otherwise
 * handlePushExtras may take it, else LoadingActivity starts. Extras of the last received
 * notification are kept in lastExtras and added to the launch intent before the opened bundle.
 */
package com.dorlera.caronline.receiver;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.dorlera.caronline.activity.LoadingActivity;
import com.dorlera.caronline.activity.MyMainActivity;
import com.dorlera.caronline.base.BaseActivity;
import com.dorlera.caronline.util.LogUtil;

import java.util.List;

public class MyReceiver extends BroadcastReceiver {
	public static final String TAG = "MyReceiver";
	public static final String NOTIFICATION_ACTION = "MyReveiver_Action";
	/**
	 * Set only when a notification arrives and never cleared; it lasts only as long as this
	 * receiver object.
	 */
	public Bundle lastExtras = null;

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		// An intent without extras is ignored, its action not even checked.
		if (bundle != null) {
			LogUtil.log(TAG,
					"MyReceiver1:base="
							+ bundle.getString(JPushInterface.EXTRA_EXTRA));
			if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
				String regId = bundle
						.getString(JPushInterface.EXTRA_REGISTRATION_ID);
				Log.e(TAG, "接收Registration Id : " + regId);

			} else if (JPushInterface.ACTION_UNREGISTER.equals(intent.getAction())) {
				String regId = bundle
						.getString(JPushInterface.EXTRA_REGISTRATION_ID);
				Log.e(TAG, "接收UnRegistration Id : " + regId);

			} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent
					.getAction())) {
				String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
				Log.e(TAG, "接受到推送下来的自定义消息: " + message);

			} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent
					.getAction())) {
				int notifactionId = bundle
						.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
				Log.d(TAG, "接收到推送下来的通知的ID: " + notifactionId);
				Intent i = new Intent();
				i.setAction(NOTIFICATION_ACTION);
				// Kept before sending on, so a later open can add these extras to the started
				// screen.
				lastExtras = bundle;
				i.putExtras(bundle);
				context.sendBroadcast(i);
			} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent
					.getAction())) {
				// True when any running task is topped by this package, as isAppInForeground
				// checks.
				if (isAppInForeground(context)) {
					LogUtil.log(TAG, "MyReceiver1");
					LogUtil.log(TAG, "MyReceiver1:bundle="
							+ bundle.getString("pushCode"));
					// app is running push to Activity
					if (!BaseActivity.handlePushBundle(context, bundle)) {
						// Falls back to the main screen when handlePushBundle returns false.
						Log.d("lenovo", "main");
						Intent mainIntent = new Intent(context,
								MyMainActivity.class);
						mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						mainIntent.putExtra("ifRefreshUser", true);
						if (lastExtras != null) {
							LogUtil.log(TAG, "MyReceiver2");
							mainIntent.putExtras(lastExtras);
							LogUtil.log(TAG, "MyReceiver:" + lastExtras.toString());
							LogUtil.log(TAG, "MyReceiver3");
						} else
							LogUtil.log(TAG, "null");
						LogUtil.log(TAG, "MyReceiver2:bundle=" + bundle.toString());
						// Added after lastExtras, so a key present in both takes the opened
						// notification's value.
						mainIntent.putExtras(bundle);
						context.startActivity(mainIntent);
					}
				} else {
					LogUtil.log("MyReceive", "app not run push to Activity");
					// Without EXTRA_EXTRA the handler is skipped and LoadingActivity starts; with
					// it, a true result returns here and nothing starts.
					if (bundle.getString(JPushInterface.EXTRA_EXTRA) != null) {
						if (!BaseActivity.handlePushExtras(context, bundle, true)) {
						} else {
							return;
						}
					}
					Intent startIntent = new Intent(context, LoadingActivity.class);
					startIntent.putExtra("ifRefreshUser", true);
					// setFlags replaces any flags; NEW_TASK is needed to start an activity from a
					// receiver's context.
					startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

					if (lastExtras != null) {
						startIntent.putExtras(lastExtras);
						LogUtil.log(TAG, lastExtras.toString());
					} else
						LogUtil.log(TAG, "null");
					startIntent.putExtras(bundle);
					context.startActivity(startIntent);
				}
			} else {
				Log.e(TAG, "Unhandled intent - " + intent.getAction());
			}
		}
	}

	/**
	 * Builds one "\nkey:..., value:..." line per key; a null bundle gives an empty string, and
	 * non-string values print as null since getString returns null for them.
	 */
	public static String bundleToString(Bundle bundle) {
		StringBuilder sb = new StringBuilder();
		if (bundle != null) {
			for (String key : bundle.keySet()) {
				sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
			}
		}
		return sb.toString();
	}

	/**
	 * Returns true as soon as any running task, in any position, has a top activity from package
	 * com.dorlera.caronline; tasks without a top activity are skipped, and no match gives false.
	 */
	public static Boolean isAppInForeground(Context context) {
		Boolean isAppInForeground = false;
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> taskList = activityManager
				.getRunningTasks(Integer.MAX_VALUE);
		for (ActivityManager.RunningTaskInfo task : taskList) {
			ComponentName topActivity = task.topActivity;
			if (topActivity == null)
				continue;
			String packageName = topActivity.getPackageName();
			LogUtil.log(TAG, packageName);
			if (packageName != null && "com.dorlera.caronline".equals(packageName)) {
				isAppInForeground = true;
				break;
			}
		}
		return isAppInForeground;
	}
}
