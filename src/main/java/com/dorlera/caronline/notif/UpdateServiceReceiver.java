/*
 * Handles the notification's broadcasts for an UpdateService. Six click actions each step one of
 * six digits and redraw the notification, one action reloads all digits through loadCounts and
 * redraws them, and one clears the service's keepAlive flag. Every branch works directly on the
 * service's package-visible fields. Each click branch edits remoteViews first, then saves, starts
 * the maintain task, and finally re-posts the notification so the change shows.
 */
package com.dorlera.caronline.notif;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.dorlera.caronline.R;

class UpdateServiceReceiver extends BroadcastReceiver
{
	/**
	 * Owning service whose digit fields, RemoteViews and notification every branch reads and
	 * changes; the receiver keeps no state of its own.
	 */
	final UpdateService service;

	UpdateServiceReceiver( UpdateService _service )
	{
		super();
		service = _service;
	}

	/**
	 * Dispatches on the intent's action string; an action matching no branch is ignored.
	 * ACTION_GET_CLICK steps digitSix, ACTION_SHIT_CLICK digitFive, ACTION_BAI_CLICK digitFour,
	 * ACTION_QIAN_CLICK digitThree, ACTION_WAN_CLICK digitTwo and ACTION_SHIW_CLICK digitOne, each
	 * paired with the main_notif view of the same number.
	 */
	@Override
	public void onReceive(Context context, Intent intent)
	{
		String action = intent.getAction();
		if (action.equals(UpdateService.ACTION_GET_CLICK))
		{
			Log.d("driverInfo", "1");
			// Without both remoteViews and notification the click is dropped, leaving the digit
			// and the saved count unchanged.
			if (service.remoteViews != null && service.notification != null)
			{
				// Each digit cycles 0-9: from 9 the increment gives 10, which the check resets to
				// 0; from 4 it simply becomes 5.
				service.digitSix++;

				if (service.digitSix >= 10)
				{
					service.digitSix = 0;

				}
				// Appending an empty string turns the int into text, e.g. 7 becomes "7".
				service.remoteViews.setTextViewText(R.id.main_notif_six, service.digitSix + "");
				// The clicked digit gets the 0xffe77e23 colour and the other five are set to
				// 0xff787878, so only the most recently stepped digit stands out.
				service.remoteViews.setTextColor(R.id.main_notif_six, 0xffe77e23);

				service.remoteViews.setTextColor(R.id.main_notif_five, 0xff787878);

				service.remoteViews.setTextColor(R.id.main_notif_four, 0xff787878);

				service.remoteViews.setTextColor(R.id.main_notif_three, 0xff787878);
				service.remoteViews.setTextColor(R.id.main_notif_two, 0xff787878);
				service.remoteViews.setTextColor(R.id.main_notif_one, 0xff787878);
				// Hands the new count to the service's saveCount, then starts its maintain task;
				// each click branch repeats this pair in this order.
				service.saveCount();
				service.startMaintainTask();

				// RemoteViews edits only reach the screen when the notification is posted again;
				// notifying with the same NOTIFICATION_ID replaces the existing entry instead of
				// adding a second one.
				service.notification.contentView = service.remoteViews;
				service.notificationManager.notify(UpdateService.NOTIFICATION_ID, service.notification);

			}
		}
		else if (action.equals(UpdateService.ACTION_SHIT_CLICK))
		{
			Log.d("driverInfo", "1");
			if (service.remoteViews != null && service.notification != null)
			{
				// Same steps as the branch above, applied to digitFive and main_notif_five.
				service.digitFive++;

				if (service.digitFive >= 10)
				{
					service.digitFive = 0;

				}
				service.remoteViews.setTextViewText(R.id.main_notif_five, service.digitFive + "");
				service.remoteViews.setTextColor(R.id.main_notif_five, 0xffe77e23);

				service.remoteViews.setTextColor(R.id.main_notif_six, 0xff787878);

				service.remoteViews.setTextColor(R.id.main_notif_four, 0xff787878);

				service.remoteViews.setTextColor(R.id.main_notif_three, 0xff787878);
				service.remoteViews.setTextColor(R.id.main_notif_two, 0xff787878);
				service.remoteViews.setTextColor(R.id.main_notif_one, 0xff787878);
				service.saveCount();
				service.startMaintainTask();

				service.notification.contentView = service.remoteViews;
				service.notificationManager.notify(UpdateService.NOTIFICATION_ID, service.notification);

			}
		}
		else if (action.equals(UpdateService.ACTION_BAI_CLICK))
		{
			Log.d("driverInfo", "1");
			if (service.remoteViews != null && service.notification != null)
			{
				// Same pattern for digitFour and main_notif_four.
				service.digitFour++;

				if (service.digitFour >= 10)
				{
					service.digitFour = 0;

				}
				service.remoteViews.setTextViewText(R.id.main_notif_four, service.digitFour + "");
				service.remoteViews.setTextColor(R.id.main_notif_four, 0xffe77e23);

				service.remoteViews.setTextColor(R.id.main_notif_five, 0xff787878);

				service.remoteViews.setTextColor(R.id.main_notif_six, 0xff787878);

				service.remoteViews.setTextColor(R.id.main_notif_three, 0xff787878);
				service.remoteViews.setTextColor(R.id.main_notif_two, 0xff787878);
				service.remoteViews.setTextColor(R.id.main_notif_one, 0xff787878);
				service.saveCount();
				service.startMaintainTask();

				service.notification.contentView = service.remoteViews;
				service.notificationManager.notify(UpdateService.NOTIFICATION_ID, service.notification);

			}
		}
		else if (action.equals(UpdateService.ACTION_QIAN_CLICK))
		{
			Log.d("driverInfo", "1");
			if (service.remoteViews != null && service.notification != null)
			{
				// Same pattern for digitThree and main_notif_three.
				service.digitThree++;

				if (service.digitThree >= 10)
				{
					service.digitThree = 0;

				}
				service.remoteViews.setTextViewText(R.id.main_notif_three, service.digitThree + "");
				service.remoteViews.setTextColor(R.id.main_notif_three, 0xffe77e23);

				service.remoteViews.setTextColor(R.id.main_notif_five, 0xff787878);

				service.remoteViews.setTextColor(R.id.main_notif_four, 0xff787878);

				service.remoteViews.setTextColor(R.id.main_notif_six, 0xff787878);
				service.remoteViews.setTextColor(R.id.main_notif_two, 0xff787878);
				service.remoteViews.setTextColor(R.id.main_notif_one, 0xff787878);
				service.saveCount();
				service.startMaintainTask();

				service.notification.contentView = service.remoteViews;
				service.notificationManager.notify(UpdateService.NOTIFICATION_ID, service.notification);

			}
		}
		else if (action.equals(UpdateService.ACTION_WAN_CLICK))
		{
			Log.d("driverInfo", "1");
			if (service.remoteViews != null && service.notification != null)
			{
				// Same pattern for digitTwo and main_notif_two.
				service.digitTwo++;

				if (service.digitTwo >= 10)
				{
					service.digitTwo = 0;

				}
				service.remoteViews.setTextViewText(R.id.main_notif_two, service.digitTwo + "");
				service.remoteViews.setTextColor(R.id.main_notif_two, 0xffe77e23);

				service.remoteViews.setTextColor(R.id.main_notif_five, 0xff787878);

				service.remoteViews.setTextColor(R.id.main_notif_four, 0xff787878);

				service.remoteViews.setTextColor(R.id.main_notif_three, 0xff787878);
				service.remoteViews.setTextColor(R.id.main_notif_six, 0xff787878);
				service.remoteViews.setTextColor(R.id.main_notif_one, 0xff787878);
				service.saveCount();
				service.startMaintainTask();

				service.notification.contentView = service.remoteViews;
				service.notificationManager.notify(UpdateService.NOTIFICATION_ID, service.notification);

			}
		}
		else if (action.equals(UpdateService.ACTION_SHIW_CLICK))
		{
			Log.d("driverInfo", "1");
			if (service.remoteViews != null && service.notification != null)
			{
				// Same pattern for digitOne and main_notif_one.
				service.digitOne++;

				if (service.digitOne >= 10)
				{
					service.digitOne = 0;

				}
				service.remoteViews.setTextViewText(R.id.main_notif_one, service.digitOne + "");
				service.remoteViews.setTextColor(R.id.main_notif_one, 0xffe77e23);

				service.remoteViews.setTextColor(R.id.main_notif_five, 0xff787878);
				service.remoteViews.setTextColor(R.id.main_notif_four, 0xff787878);
				service.remoteViews.setTextColor(R.id.main_notif_three, 0xff787878);
				service.remoteViews.setTextColor(R.id.main_notif_two, 0xff787878);
				service.remoteViews.setTextColor(R.id.main_notif_six, 0xff787878);

				service.saveCount();
				service.startMaintainTask();

				service.notification.contentView = service.remoteViews;
				service.notificationManager.notify(UpdateService.NOTIFICATION_ID, service.notification);

			}
		}else if (action.equals("action.XsjActivity"))
		{// 重新读取保养次数并刷新通知栏
			// Reloads the six digits first, so the texts set below show the loaded values; colours
			// stay as the last click left them, and no save or maintain task runs here.
			service.loadCounts();
			Log.d("MyMain", "updateService");
			Log.d("MyMain", "ge:" + service.digitSix);
			service.remoteViews.setTextViewText(R.id.main_notif_one, service.digitOne + "");
			service.remoteViews.setTextViewText(R.id.main_notif_two, service.digitTwo + "");
			service.remoteViews.setTextViewText(R.id.main_notif_three, service.digitThree + "");
			service.remoteViews.setTextViewText(R.id.main_notif_four, service.digitFour + "");
			service.remoteViews.setTextViewText(R.id.main_notif_five, service.digitFive + "");
			service.remoteViews.setTextViewText(R.id.main_notif_six, service.digitSix + "");
			// Re-posts under the same ID so the reloaded digits appear.
			service.notification.contentView = service.remoteViews;
			service.notificationManager.notify(UpdateService.NOTIFICATION_ID, service.notification);
		}else if(action.equals("action.kmonActivity")){
			// Only clears the service's keepAlive flag; the notification is not touched.
			service.keepAlive = false;
		}
	}
}
