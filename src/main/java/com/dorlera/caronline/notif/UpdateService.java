/*
 * Keeps an ongoing notification that shows a six-digit count from MyApplication.getMaintainCount,
 * one digit per view, with a click broadcast on each digit and an arrow that opens XcjActivity.
 * onCreate registers NotifCounterReceiver for the click actions and a BootUpReceiver for the
 * system time tick; that receiver re-arms the alarm that restarts this service, and onStartCommand
 * re-posts the notification while "kmon" is 1. saveMaintainCount must run before
 * startMaintainTask, because it fills the code that the task receives. The service returns
 * START_STICKY and, while restartOnDestroy is true, starts itself again when destroyed.
 */
package com.dorlera.caronline.notif;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;
import android.widget.RemoteViews;

import com.dorlera.caronline.MyApplication;
import com.dorlera.caronline.R;
import com.dorlera.caronline.activity.XcjActivity;
import com.dorlera.caronline.task.AccountExistsTask;
import com.dorlera.caronline.util.AppUtils;
import com.dorlera.caronline.util.LogUtil;

@SuppressLint("NewApi")
public class UpdateService extends Service {
	public static final String SERVICE_NAME = "com.dorlera.caronline.notif.UpdateService";
	/**
	 * Distinct from ReceiveChatService's id, so both notifications can be shown at once.
	 */
	static int NOTIFICATION_ID = 1010100001;
	/**
	 * onCreate binds these so the leftmost digit fires shiwClickAction and the rightmost fires
	 * getClickAction.
	 */
	static String getClickAction = "action.notifgetclick";
	static String shitClickAction = "action.notifshitclick";
	static String baiClickAction = "action.notifbaiclick";
	static String qianClickAction = "action.notifqianclick";
	static String wanClickAction = "action.notifwanclick";
	static String shiwClickAction = "action.notifshiwclick";
	private static String jtClickAction = "action.notifjtclick";

	NotificationManager notificationManager;
	Notification notification;
	RemoteViews remoteViews;
	private BroadcastReceiver actionReceiver = new NotifCounterReceiver(this);
	private BootUpReceiver bootReceiver;
	/**
	 * Digits of the count, most significant first; splitDigits replaces these starting values
	 * before the views are drawn.
	 */
	int digit0 = 0;
	int digit1 = 1;
	int digit2 = 2;
	int digit3 = 6;
	int digit4 = 6;
	int digit5 = 3;

	/**
	 * Keeps leading zeros that the stored int loses; it stays empty until saveMaintainCount runs.
	 */
	private String maintainCode = "";

	private AccountExistsTask maintainTask = null;
	/**
	 * When true, onDestroy starts the service again; clearing it lets the service stay stopped.
	 */
	boolean restartOnDestroy = true;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// 添加开机广播接收者
		bootReceiver = new BootUpReceiver();
		// ACTION_TIME_TICK reaches only receivers registered at runtime, so each minute
		// BootUpReceiver resets the alarm with an immediate first trigger while this service
		// lives.
		registerReceiver(bootReceiver, new IntentFilter(
				Intent.ACTION_TIME_TICK));
		// 广播接收者添加action及action响应
		IntentFilter counterIntent = new IntentFilter();
		counterIntent.addAction(getClickAction);
		counterIntent.addAction(shitClickAction);
		counterIntent.addAction(baiClickAction);
		counterIntent.addAction(qianClickAction);
		counterIntent.addAction(wanClickAction);
		counterIntent.addAction(shiwClickAction);
		counterIntent.addAction(jtClickAction);
		counterIntent.addAction("action.XsjActivity");
		counterIntent.addAction("action.kmonActivity");
		registerReceiver(actionReceiver, counterIntent);
		// 开始管理小计数视窗
		splitDigits();
		remoteViews = new RemoteViews(getPackageName(),
				R.layout.main_notification);
		notification = new Notification();
		notification.icon = R.drawable.tran;
		notification.when = System.currentTimeMillis();
		notification.tickerText = "";
		// NO_CLEAR and ONGOING_EVENT keep the notification from being swiped away.
		notification.flags |= Notification.FLAG_NO_CLEAR;
		notification.flags |= Notification.FLAG_ONGOING_EVENT;
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		remoteViews.setImageViewResource(R.id.main_notif_img, R.drawable.icon);
		remoteViews.setTextViewText(R.id.main_notif_one, digit0 + "");
		remoteViews.setTextViewText(R.id.main_notif_two, digit1 + "");
		remoteViews.setTextViewText(R.id.main_notif_three, digit2 + "");
		remoteViews.setTextViewText(R.id.main_notif_four, digit3 + "");
		remoteViews.setTextViewText(R.id.main_notif_five, digit4 + "");
		remoteViews.setTextViewText(R.id.main_notif_six, digit5 + "");
		remoteViews.setImageViewResource(R.id.jt, R.drawable.notify_jt);
		// 数字点击事件
		Intent getIntent = new Intent(getClickAction);
		Intent shitIntent = new Intent(shitClickAction);
		Intent baiIntent = new Intent(baiClickAction);
		Intent qianIntent = new Intent(qianClickAction);
		Intent wanIntent = new Intent(wanClickAction);
		Intent shiwIntent = new Intent(shiwClickAction);
		// All six use request code 0, but their actions differ, so they remain distinct
		// PendingIntents.
		PendingIntent getPending = PendingIntent.getBroadcast(this, 0,
				getIntent, 0);
		PendingIntent shitPending = PendingIntent.getBroadcast(this, 0,
				shitIntent, 0);
		PendingIntent baiPending = PendingIntent.getBroadcast(this, 0,
				baiIntent, 0);
		PendingIntent qianPending = PendingIntent.getBroadcast(this, 0,
				qianIntent, 0);
		PendingIntent wanPending = PendingIntent.getBroadcast(this, 0,
				wanIntent, 0);
		PendingIntent shiwPending = PendingIntent.getBroadcast(this, 0,
				shiwIntent, 0);
		// Views are numbered left to right, so the first view (digit0) gets the highest place's
		// action.
		remoteViews.setOnClickPendingIntent(R.id.main_notif_one, shiwPending);
		remoteViews.setOnClickPendingIntent(R.id.main_notif_two, wanPending);
		remoteViews.setOnClickPendingIntent(R.id.main_notif_three, qianPending);
		remoteViews.setOnClickPendingIntent(R.id.main_notif_four, baiPending);
		remoteViews.setOnClickPendingIntent(R.id.main_notif_five, shitPending);
		remoteViews.setOnClickPendingIntent(R.id.main_notif_six, getPending);
		notification.contentView = remoteViews;
		// From API 16 the service runs in the foreground and only the arrow opens XcjActivity with
		// "frompush"; on older versions the whole notification opens it, without that extra.
		if (Build.VERSION.SDK_INT >= 16) {
			startForeground(NOTIFICATION_ID, notification);
			Intent xcjintent = new Intent(MyApplication.appContext,
					XcjActivity.class);
			xcjintent.putExtra("frompush", true);
			PendingIntent intent = PendingIntent.getActivity(
					MyApplication.appContext, 0, xcjintent, 0);
			remoteViews.setOnClickPendingIntent(R.id.jt, intent);
		} else {
			Intent xcjintent = new Intent(MyApplication.appContext,
					XcjActivity.class);
			PendingIntent intent = PendingIntent.getActivity(
					MyApplication.appContext, 0, xcjintent, 0);
			notification.contentIntent = intent;
		}
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		// On older versions this is the only post; from 16 it re-posts the foreground notification
		// under the same id.
		notificationManager.notify(NOTIFICATION_ID, notification);

	}

	/**
	 * Pads the count with leading zeros to six characters and splits it; e.g. 1263 becomes
	 * "001263", giving 0,0,1,2,6,3. A count longer than six digits is not padded, so digit5 takes
	 * every character from the sixth on, e.g. 1234567 gives digit5 = 67.
	 */
	public void splitDigits() {
		int num = MyApplication.getMaintainCount();
		String maintainCount = String.valueOf(num);
		int count = maintainCount.length();
		for (int i = count; i < 6; i++) {
			maintainCount = "0" + maintainCount;
		}
		Log.d("MyMain", "" + num);
		digit0 = Integer.valueOf(maintainCount.substring(0, 1));
		digit1 = Integer.valueOf(maintainCount.substring(1, 2));
		digit2 = Integer.valueOf(maintainCount.substring(2, 3));
		digit3 = Integer.valueOf(maintainCount.substring(3, 4));
		digit4 = Integer.valueOf(maintainCount.substring(4, 5));
		digit5 = Integer.valueOf(maintainCount.substring(5));
	}

	/**
	 * Joins the digits and stores them as one int under "maintaincount"; e.g. 0,0,1,2,6,3 stores
	 * 1263, while maintainCode keeps "001263". commit writes synchronously.
	 */
	public void saveMaintainCount() {
		SharedPreferences.Editor editor = MyApplication.prefs.edit();
		maintainCode = "" + digit0 + digit1 + digit2 + digit3 + digit4 + digit5;
		editor.putInt("maintaincount", Integer.valueOf(maintainCode));
		editor.commit();
	}

	/**
	 * Any earlier task is cancelled before a new one starts with the current maintainCode.
	 */
	public void startMaintainTask() {
		if (maintainTask != null) {
			AppUtils.cancelTask(maintainTask);
		}

		maintainTask = new AccountExistsTask(null);
		maintainTask.execute(maintainCode);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.d("MyMain", "startCommand");
		// Nothing is rebuilt here: the stored notification is re-posted as it is, which restores
		// it if it was removed.
		int kmon = MyApplication.prefs.getInt("kmon", 1);
		if (kmon == 1) {
			if (notificationManager != null && notification != null) {
				notificationManager.notify(NOTIFICATION_ID, notification);
			}
		}
		// Asks the system to recreate the service after the process is killed.
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		int kmon = MyApplication.prefs.getInt("kmon", 0);
		Log.d("MyMain", "kmon:" + kmon);
		// The new instance's onCreate runs on the main thread only after this method returns, so
		// the cancel below cannot remove the notification it posts.
		if (restartOnDestroy) {
			Intent serviceIntent = new Intent(this, UpdateService.class);
			startService(serviceIntent);
		}
		if (Build.VERSION.SDK_INT >= 16) {
			stopForeground(true);
		}
		if (notificationManager != null) {
			notificationManager.cancel(NOTIFICATION_ID);
		}
		// Both receivers registered in onCreate are released here, so a restarted instance
		// registers fresh ones.
		if (actionReceiver != null) {
			unregisterReceiver(actionReceiver);
		}
		if (bootReceiver != null) {
			unregisterReceiver(bootReceiver);
		}
		LogUtil.log("UpdateService", "onDestroy");
	}
}
