/*
 * Listens for broadcasts that edit a six-digit counter in the notification owned by an
 * UpdateService, and writes straight into that service's fields. Each of six click actions bumps
 * one digit, gives its text view one color and every other digit a second color, has the service
 * save the count and start its maintain task, then posts the notification again under
 * NOTIFICATION_ID. A refresh action has the service split its value into digits and redraws all
 * six without recoloring. A last action only clears the service's restart flag.
 */
package com.dorlera.caronline.notif;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.dorlera.caronline.R;

class NotifCounterReceiver extends BroadcastReceiver {
	/**
	 * The service whose digit fields, RemoteViews, notification and manager this receiver reads
	 * and changes; the receiver keeps no state of its own.
	 */
	final UpdateService service;

	NotifCounterReceiver(UpdateService service) {
		super();
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Compared with equals below, so an intent with no action would throw before any branch is
		// chosen.
		String msg = intent.getAction();
		// Increments digit5, drawn in main_notif_six. The next five branches repeat these steps
		// with another pair: digit4 and five, digit3 and four, digit2 and three, digit1 and two,
		// digit0 and one.
		if (msg.equals(UpdateService.getClickAction)) {
			Log.d("driverInfo", "1");
			// Click branches do nothing until both the views and the notification exist, so an
			// early tap is dropped.
			if (service.remoteViews != null && service.notification != null) {
				service.digit5++;
				// Wraps with no carry: digit5 at 9 becomes 10, is reset to 0, and the neighbouring
				// digit is untouched, so each position cycles 0 to 9 on its own.
				if (service.digit5 >= 10)
					service.digit5 = 0;
				service.remoteViews.setTextViewText(R.id.main_notif_six,
						service.digit5 + "");
				// Only the tapped position gets the first color and the other five are reset each
				// time, so after any click at most one digit is marked.
				service.remoteViews.setTextColor(R.id.main_notif_six, 0xffe77e23);
				service.remoteViews.setTextColor(R.id.main_notif_five, 0xff787878);
				service.remoteViews.setTextColor(R.id.main_notif_four, 0xff787878);
				service.remoteViews
						.setTextColor(R.id.main_notif_three, 0xff787878);
				service.remoteViews.setTextColor(R.id.main_notif_two, 0xff787878);
				service.remoteViews.setTextColor(R.id.main_notif_one, 0xff787878);
				service.saveMaintainCount();
				service.startMaintainTask();
				// RemoteViews edits reach the screen only when the notification is posted again;
				// reusing NOTIFICATION_ID replaces the shown notification instead of adding a
				// second.
				service.notification.contentView = service.remoteViews;
				service.notificationManager.notify(
						UpdateService.NOTIFICATION_ID, service.notification);
			}
		} else if (msg.equals(UpdateService.shitClickAction)) {
			// Same steps for digit4 and main_notif_five.
			Log.d("driverInfo", "1");
			if (service.remoteViews != null && service.notification != null) {
				service.digit4++;
				if (service.digit4 >= 10)
					service.digit4 = 0;
				service.remoteViews.setTextViewText(R.id.main_notif_five,
						service.digit4 + "");
				service.remoteViews.setTextColor(R.id.main_notif_five, 0xffe77e23);
				service.remoteViews.setTextColor(R.id.main_notif_six, 0xff787878);
				service.remoteViews.setTextColor(R.id.main_notif_four, 0xff787878);
				service.remoteViews
						.setTextColor(R.id.main_notif_three, 0xff787878);
				service.remoteViews.setTextColor(R.id.main_notif_two, 0xff787878);
				service.remoteViews.setTextColor(R.id.main_notif_one, 0xff787878);
				service.saveMaintainCount();
				service.startMaintainTask();
				service.notification.contentView = service.remoteViews;
				service.notificationManager.notify(
						UpdateService.NOTIFICATION_ID, service.notification);
			}
		}

		else if (msg.equals(UpdateService.baiClickAction)) {
			// Same steps for digit3 and main_notif_four.
			Log.d("driverInfo", "1");
			if (service.remoteViews != null && service.notification != null) {
				service.digit3++;
				if (service.digit3 >= 10)
					service.digit3 = 0;
				service.remoteViews.setTextViewText(R.id.main_notif_four,
						service.digit3 + "");
				service.remoteViews.setTextColor(R.id.main_notif_four, 0xffe77e23);
				service.remoteViews.setTextColor(R.id.main_notif_five, 0xff787878);
				service.remoteViews.setTextColor(R.id.main_notif_six, 0xff787878);
				service.remoteViews
						.setTextColor(R.id.main_notif_three, 0xff787878);
				service.remoteViews.setTextColor(R.id.main_notif_two, 0xff787878);
				service.remoteViews.setTextColor(R.id.main_notif_one, 0xff787878);
				service.saveMaintainCount();
				service.startMaintainTask();
				service.notification.contentView = service.remoteViews;
				service.notificationManager.notify(
						UpdateService.NOTIFICATION_ID, service.notification);
			}
		}

		else if (msg.equals(UpdateService.qianClickAction)) {
			// Same steps for digit2 and main_notif_three.
			Log.d("driverInfo", "1");
			if (service.remoteViews != null && service.notification != null) {
				service.digit2++;
				if (service.digit2 >= 10)
					service.digit2 = 0;
				service.remoteViews.setTextViewText(R.id.main_notif_three,
						service.digit2 + "");
				service.remoteViews
						.setTextColor(R.id.main_notif_three, 0xffe77e23);
				service.remoteViews.setTextColor(R.id.main_notif_five, 0xff787878);
				service.remoteViews.setTextColor(R.id.main_notif_four, 0xff787878);
				service.remoteViews.setTextColor(R.id.main_notif_six, 0xff787878);
				service.remoteViews.setTextColor(R.id.main_notif_two, 0xff787878);
				service.remoteViews.setTextColor(R.id.main_notif_one, 0xff787878);
				service.saveMaintainCount();
				service.startMaintainTask();
				service.notification.contentView = service.remoteViews;
				service.notificationManager.notify(
						UpdateService.NOTIFICATION_ID, service.notification);
			}
		}

		else if (msg.equals(UpdateService.wanClickAction)) {
			// Same steps for digit1 and main_notif_two.
			Log.d("driverInfo", "1");
			if (service.remoteViews != null && service.notification != null) {
				service.digit1++;
				if (service.digit1 >= 10)
					service.digit1 = 0;
				service.remoteViews.setTextViewText(R.id.main_notif_two,
						service.digit1 + "");
				service.remoteViews.setTextColor(R.id.main_notif_two, 0xffe77e23);
				service.remoteViews.setTextColor(R.id.main_notif_five, 0xff787878);
				service.remoteViews.setTextColor(R.id.main_notif_four, 0xff787878);
				service.remoteViews
						.setTextColor(R.id.main_notif_three, 0xff787878);
				service.remoteViews.setTextColor(R.id.main_notif_six, 0xff787878);
				service.remoteViews.setTextColor(R.id.main_notif_one, 0xff787878);
				service.saveMaintainCount();
				service.startMaintainTask();
				service.notification.contentView = service.remoteViews;
				service.notificationManager.notify(
						UpdateService.NOTIFICATION_ID, service.notification);
			}
		}

		else if (msg.equals(UpdateService.shiwClickAction)) {
			// Same steps for digit0 and main_notif_one.
			Log.d("driverInfo", "1");
			if (service.remoteViews != null && service.notification != null) {
				service.digit0++;
				if (service.digit0 >= 10)
					service.digit0 = 0;
				service.remoteViews.setTextViewText(R.id.main_notif_one,
						service.digit0 + "");
				service.remoteViews.setTextColor(R.id.main_notif_one, 0xffe77e23);
				service.remoteViews.setTextColor(R.id.main_notif_five, 0xff787878);
				service.remoteViews.setTextColor(R.id.main_notif_four, 0xff787878);
				service.remoteViews
						.setTextColor(R.id.main_notif_three, 0xff787878);
				service.remoteViews.setTextColor(R.id.main_notif_two, 0xff787878);
				service.remoteViews.setTextColor(R.id.main_notif_six, 0xff787878);
				service.saveMaintainCount();
				service.startMaintainTask();

				service.notification.contentView = service.remoteViews;
				service.notificationManager.notify(
						UpdateService.NOTIFICATION_ID, service.notification);
			}
		} else if (msg.equals("action.XsjActivity")) {
			// splitDigits runs first and the six digit fields are read only afterwards, so
			// whatever it sets is what gets drawn; text colors stay as the last click left them.
			service.splitDigits();
			Log.d("MyMain", "updateService");
			Log.d("MyMain", "ge:" + service.digit5);

			// Same field-to-view mapping as the click branches, from digit0 in main_notif_one up
			// to digit5 in main_notif_six.
			service.remoteViews.setTextViewText(R.id.main_notif_one, ""
					+ service.digit0);
			service.remoteViews.setTextViewText(R.id.main_notif_two, ""
					+ service.digit1);
			service.remoteViews.setTextViewText(R.id.main_notif_three, ""
					+ service.digit2);
			service.remoteViews.setTextViewText(R.id.main_notif_four, ""
					+ service.digit3);
			service.remoteViews.setTextViewText(R.id.main_notif_five, ""
					+ service.digit4);
			service.remoteViews.setTextViewText(R.id.main_notif_six, ""
					+ service.digit5);
			service.notification.contentView = service.remoteViews;
			service.notificationManager.notify(
					UpdateService.NOTIFICATION_ID, service.notification);
		} else if (msg.equals("action.kmonActivity")) {
			// Changes no view or notification; it only clears the service flag.
			service.restartOnDestroy = false;
		}
	}

}
