/*
 * Reacts to any change in the SMS provider by scanning its rows for the first message that
 * contains one of two marker strings and carries a code. It then posts that code to the activity's
 * uiHandler. The observer is built with a null handler, so onChange can arrive off the main
 * thread. That is why the input field is filled through the handler rather than directly.
 */
package com.dorlera.caronline.activity;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.dorlera.caronline.util.LogUtil;

class TelephoneGuideSmsObserver extends ContentObserver {

    final TelephoneGuideSendCodeCallback owner;

    TelephoneGuideSmsObserver(TelephoneGuideSendCodeCallback owner, Handler handler) {
        super(handler);
        this.owner = owner;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        LogUtil.log("ContentObserver", "revice sms");
        // 获取短信   
        ContentResolver contentResolver = owner.activity.getContentResolver();
        String SMS_URI_INBOX = "content://sms";
        // No selection or sort order is given, so rows come in the provider's default order and
        // the first match wins.
        Cursor cursor = contentResolver.query(Uri.parse(SMS_URI_INBOX), TelephoneGuideActivity.SMS_PROJECTION, null, null, null);
        if (cursor != null && !cursor.isClosed()) {
            while (cursor.moveToNext()) {
                long time = cursor.getLong(cursor.getColumnIndex("date"));
                // 获取发信人  
                String from = cursor.getString(1);
                // 获取短信内容   
                String smsbody = cursor.getString(2);
                LogUtil.log("devuser", "received message...from : " + from);
                Log.d("TAG", "content received");
                if (smsbody != null && (smsbody.contains("中国4s在线") || smsbody.contains("中国4S在线"))) {
                    // The code is the text between the first full-width colon and the first
                    // full-width comma. For example, "X：123456，Y" gives start 2 and end 8,
                    // yielding "123456". A missing colon makes start 0, and the row is skipped.
                    int start = smsbody.indexOf("：") + 1;
                    int end = smsbody.indexOf("，");
                    if (start > 0 && end > start) {
                        smsbody = smsbody.substring(start, end);
                        LogUtil.log("SMSBroadcastReceiver", "regNum received");
                        // uiHandler is set in the same step that creates this observer, so it is
                        // already in place here.
                        Message message = owner.activity.uiHandler.obtainMessage();
                        message.obj = smsbody;
                        owner.activity.uiHandler.sendMessage(message);
                        break;
                    }
                }
            }
            // Also reached after the break, so the cursor is closed whether or not a code was
            // found.
            cursor.close();
        }
    }

}
