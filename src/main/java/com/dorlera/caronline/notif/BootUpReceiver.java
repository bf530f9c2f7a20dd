/*
 * Schedules a repeating wakeup alarm that starts UpdateService, but only while the "kmon"
 * preference is 1, which is also the default when it is unset. Any earlier alarm for the same
 * PendingIntent is cancelled first, so repeated broadcasts reset the schedule instead of stacking
 * alarms.
 */
package com.dorlera.caronline.notif;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.util.Log;

import com.dorlera.caronline.MyApplication;

public class BootUpReceiver extends BroadcastReceiver {
	private PendingIntent updateIntent;

	@Override
	public void onReceive(Context context, Intent intent) {
		int kmon = MyApplication.prefs.getInt("kmon", 1);
		Log.d("resceiver", "boot-kmon=" + kmon);
		if (kmon == 1) {// 启动通知栏
			Log.d("resceiver", "boot-kmon==1");
			updateIntent = PendingIntent.getService(context, 0, new Intent(context, UpdateService.class), 0);
			// Using the current elapsed time as the trigger makes the first run fire right away.
			long first = SystemClock.elapsedRealtime();
			AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
			am.cancel(updateIntent);
			am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, first, 1471228928L, updateIntent);
		}

	}

}
