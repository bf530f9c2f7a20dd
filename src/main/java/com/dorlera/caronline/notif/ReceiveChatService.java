/*
 * Turns incoming IM messages into a status-bar notification. On creation it registers a
 * ChatMessageReceiver with the local broadcast manager for the message add, update and delete
 * actions, and it unregisters the receiver from the same manager on destroy. When the receiver
 * decides a notification is due, it calls showNotification, which builds the notification and
 * requests a conversation; ChatConversationCallback posts the notification once the conversation
 * exists. Binding is not supported.
 */
package com.dorlera.caronline.notif;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.widget.RemoteViews;

import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.MessageContent;
import com.dorlera.caronline.MyApplication;
import com.dorlera.caronline.R;

import org.json.JSONObject;

public class ReceiveChatService extends Service {
	/**
	 * A fixed id means a newer chat notification replaces the older one, and because it differs
	 * from UpdateService's id the two notifications never overwrite each other.
	 */
	static int NOTIFICATION_ID = 1010100002;
	/**
	 * Filled in by ChatConversationCallback when it posts, not by this class.
	 */
	NotificationManager notificationManager;
	// 定义一个广播的接收者
	private BroadcastReceiver chatReceiver = new ChatMessageReceiver(this);

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(MyApplication.appContext);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.alibaba.wukong.MESSAGE_ADD");
		intentFilter.addAction("com.alibaba.wukong.MESSAGE_UPDATED");
		intentFilter.addAction("com.alibaba.wukong.MESSAGE_DELETED");
		Log.d("TAG", "ReceiveChatService start");
		broadcastManager.registerReceiver(chatReceiver, intentFilter);
	}

	public void showNotification(MessageContent content) {
		try {
			// The content's string form must parse as JSON with a "txt" field; otherwise the catch
			// logs the error and no notification appears.
			JSONObject json = new JSONObject(content.toString());
			Notification noti = new Notification();
			RemoteViews view = new RemoteViews(getPackageName(), R.layout.notitfication_layout);
			noti.icon = R.drawable.icon;
			noti.when = System.currentTimeMillis();
			noti.tickerText = "4S在线客服:" + json.getString("txt");
			noti.flags |= Notification.FLAG_AUTO_CANCEL;
			noti.defaults = Notification.DEFAULT_SOUND;
			noti.defaults |= Notification.DEFAULT_VIBRATE;
			int icon = R.drawable.icon;
			view.setImageViewResource(R.id.notify_icon, icon);
			view.setTextViewText(R.id.notify_title, "4S在线客服");
			view.setTextViewText(R.id.notify_text, json.getString("txt"));
			// Nothing is posted yet: the notification waits until createConversation reports
			// success to the callback, which adds the click target and notifies.
			Long[] partners = new Long[] { 122L };
			IMEngine.getIMService(ConversationService.class)
					.createConversation(new ChatConversationCallback(this, noti, view), "4S在线客服", "", null, 1,
							partners);
		} catch (Exception jsonExcp) {
			Log.e("TAG", "showNotification error", jsonExcp);

		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (chatReceiver != null) {
			// 接收者注册在本地广播管理器上，需从同一处注销
			LocalBroadcastManager.getInstance(MyApplication.appContext).unregisterReceiver(chatReceiver);
		}
	}
}
