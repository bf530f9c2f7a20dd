/*
 * Watches the SMS provider and, on any change, scans messages for one containing "中国4S在线", cuts
 * the code between the first full-width colon and the first full-width comma, and posts it to the
 * activity's handler; the scan stops at the first match.
 */
package com.dorlera.caronline.activity;

import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.dorlera.caronline.util.LogUtil;

class SmsContentObserver extends ContentObserver {
	final SmsCodeRequestCallback owner;
	SmsContentObserver(SmsCodeRequestCallback owner, Handler handler) {
		super(handler);
		this.owner = owner;
	}

	public void onChange(boolean selfChange) {
		super.onChange(selfChange);
		LogUtil.log("ContentObserver", "revice sms");
		// Rows use BindingPhoneActivity.SMS_PROJECTION; column 1 is logged as the sender and
		// column 2 read as the body.
		Cursor cursor = owner.owner.getContentResolver().query(Uri.parse("content://sms"), BindingPhoneActivity.SMS_PROJECTION, null, null, null);
		if (cursor == null || cursor.isClosed()) {
			return;
		}
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			cursor.getLong(cursor.getColumnIndex("date"));
			LogUtil.log("SmsObserver", "received message...from : " + cursor.getString(1));
			String body = cursor.getString(2);
			if(body!=null && body.contains("中国4S在线")){
				int start = body.indexOf("：")+1;
				int end = body.indexOf("，");
				// indexOf returns -1 when the colon is missing, so start is 0 and fails; e.g. a
				// colon at 5 and a comma at 12 give the characters 6 to 11.
				if (start>0 && end>start) {
					String regNum = body.substring(start, end);
					LogUtil.log("SMSBroadcastReceiver", "regNum received");
					Message msg = owner.owner.handler.obtainMessage();
					msg.obj = regNum;
					owner.owner.handler.sendMessage(msg);
					break;
				}
			}
			cursor.moveToNext();
		}
		cursor.close();
	}
}
