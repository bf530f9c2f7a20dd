/*
 * Receives the result of an asynchronous conversation-creation request and, on success, posts the
 * chat notification that ReceiveChatService built beforehand, so that a tap opens ChatActivity for
 * that conversation. The notification and its custom views arrive through the constructor; this
 * class only attaches the views and the click target before notifying. Progress is ignored and
 * errors are only logged.
 */
package com.dorlera.caronline.notif;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.RemoteViews;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.dorlera.caronline.MyApplication;
import com.dorlera.caronline.R;
import com.dorlera.caronline.activity.ChatActivity;

class ChatConversationCallback implements Callback {
	final ReceiveChatService service;
	final Notification notification;
	final RemoteViews views;

	ChatConversationCallback(ReceiveChatService ser,
			Notification originAlibabaNotifi, RemoteViews originViews) {
		service = ser;
		notification = originAlibabaNotifi;
		views = originViews;
	}

	@Override
	public void onProgress(Object data, int progress) {
		onConversationProgress((Conversation) data, progress);
	}

	@Override
	public void onSuccess(Object result) {
		Conversation conversation = (Conversation) result;
		showChatNotification(conversation);
	}

	public void showChatNotification(Conversation conversation) {
		Log.d("TAG", "Expert.conversation.conversationId()="
				+ conversation.conversationId());
		Bundle bundle = new Bundle();
		bundle.putSerializable("conversation", conversation);
		Intent intent = new Intent(MyApplication.appContext, ChatActivity.class);
		intent.putExtra("conversation", conversation);
		intent.putExtra("frompush", true);
		// FLAG_CANCEL_CURRENT with a fixed request code replaces any earlier pending intent, so
		// the notification opens the latest conversation rather than stale extras.
		PendingIntent pend = PendingIntent.getActivity(
				MyApplication.appContext, R.string.app_name, intent,
				PendingIntent.FLAG_CANCEL_CURRENT);
		notification.contentView = views;
		notification.contentIntent = pend;
		// Stores the manager on the service's shared field and posts under
		// ReceiveChatService.NOTIFICATION_ID, so each new message replaces the previous chat
		// notification instead of adding another.
		service.notificationManager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
		service.notificationManager.notify(ReceiveChatService.NOTIFICATION_ID, notification);
	}

	@Override
	public void onException(String code, String reason) {
		Log.d("TAG", "s=" + code + " s2=" + reason);
	}

	public void onConversationProgress(Conversation conversation, int progress) {
	}
}
