/*
 * Reacts to a change under the SMS content provider by scanning stored messages for the
 * verification text and sending the extracted code to the registration activity's handler. It
 * relies on the callback having created that handler before registering this observer.
 */
package com.dorlera.caronline.activity;

import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.dorlera.caronline.util.LogUtil;

class CarWashRegistSmsObserver extends ContentObserver {
	final CarWashRegistSmsCallback owner;

	CarWashRegistSmsObserver(CarWashRegistSmsCallback owner, Handler handler) {
		super(handler);
		this.owner = owner;
	}

	@Override
	public void onChange(boolean selfChange) {
		super.onChange(selfChange);
		LogUtil.log("ContentObserver", "revice sms");
		Cursor cursor = null;

		// With no selection or sort order, every stored message is scanned in provider order, and
		// columns 1 and 2 are read by position, so they follow the order of SMS_PROJECTION.
		cursor = owner.activity
				.getContentResolver()
				.query(Uri.parse("content://sms"),
						CarWashRegistActivity.SMS_PROJECTION, null, null,null);

		if (null == cursor || cursor.isClosed()) {
			return;
		}

		// scan the messages until the verification code is found
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			long date = cursor.getLong(cursor.getColumnIndex("date"));
			LogUtil.log("jdoe", "received message...from : "
					+ cursor.getString(1));

			String message = cursor
					.getString(2);

			if (message != null) {
				if (message.contains("中国4S在线")) {
					// the code sits between the full-width colon and comma
					int index = message.indexOf("：") + 1;

					int endin = message.indexOf("，");
					// The colon must exist and come before the comma: "…：123456，…" yields
					// "123456", while a missing colon makes index 0 and a missing comma makes
					// endin -1, so the message is skipped.
					if (index > 0 && endin > index) {
						String regnum = message.substring(index, endin);
						LogUtil.log("SMSBroadcastReceiver", "regNum received");
						Message regnummsg = owner.activity.handler
								.obtainMessage();
						regnummsg.obj = regnum;
						owner.activity.handler.sendMessage(regnummsg);
						break;
					}
				}
			}

			cursor.moveToNext();
		}
		cursor.close();
	}
}
