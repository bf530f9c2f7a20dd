/*
 * Reacts to app-internal broadcasts for the main screen. The handled actions hide the message red
 * dot and reset unknownCount, reload user info after registration or delivery-address changes, or
 * rerun the rating list search for the current month. Unmatched actions are ignored.
 */
package com.dorlera.caronline.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dorlera.caronline.task.ListSearchTask;

import java.util.Calendar;

class MainBroadcastReceiver extends BroadcastReceiver {

	final MyMainActivity activity;

	MainBroadcastReceiver(MyMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// The hide action acts only while the dot is visible.
		if (action.equals("action.hideredpoint")
				&& activity.redPointImage.getVisibility() == View.VISIBLE) {
			activity.unknownCount = 0;
			activity.redPointImage.setVisibility(View.GONE);
		} else if (action.equals("action.registration")) {
			activity.loadUserInfo();
		}else if(action.equals("action.deliveryAddress")){
			activity.loadUserInfo();
		}else if(action.equals("action.refershTTJ")){
			Calendar c = Calendar.getInstance();
			c.setTimeInMillis(System.currentTimeMillis());
			// Calendar.MONTH is zero-based, so one is added and the result is padded to two
			// digits; a MONTH of 8 gives "09", which is appended to the year.
			int m = c.get(Calendar.MONTH) + 1;
			String month = m < 10 ? "0" + m : "" + m;
			String dateStr = c.get(Calendar.YEAR) + month;
			new ListSearchTask(activity.ratingCallback).execute(new String[]{dateStr});
		}
	}
}
