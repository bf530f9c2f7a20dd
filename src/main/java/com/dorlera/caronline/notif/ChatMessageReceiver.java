/*
 * Listens for IM message broadcasts and, for messages delivered by push, asks ReceiveChatService
 * to show a notification for each message. Before each notification it samples the running tasks
 * and services to decide whether the chat screen is already in front. The owning service
 * constructs and registers it.
 */
package com.dorlera.caronline.notif;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;

import java.util.ArrayList;
import java.util.List;

class ChatMessageReceiver extends BroadcastReceiver {
	final ReceiveChatService service;

	ChatMessageReceiver(ReceiveChatService ser) {
		super();
		service = ser;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		Log.d("TAG", "action=" + action);
		String trigger = intent.getStringExtra("trigger");
		Log.d("TAG", "trigger=" + trigger);
		// Only MESSAGE_ADD with trigger "push" is handled; the updated and deleted actions that
		// the service also subscribes to fall through without effect.
		if ("com.alibaba.wukong.MESSAGE_ADD".equals(action) && trigger.equals("push")) {
			@SuppressWarnings("unchecked")
			List<Message> list = (ArrayList<Message>) intent
					.getSerializableExtra("data");
			List<String> runningActivities = new ArrayList<String>();
			List<String> runningServices = new ArrayList<String>();
			Log.d("TAG", "list.size=" + list.size());
			for (int i = 0; i < list.size(); i++) {
				Message message = list.get(i);
				MessageContent messageContent = message.messageContent();

				try {
					ActivityManager am = (ActivityManager) context
							.getSystemService(Context.ACTIVITY_SERVICE);
					// Running tasks come back most recent first, so index 0 is treated as the task
					// in the foreground.
					List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(100);
					List<ActivityManager.RunningServiceInfo> services = am
							.getRunningServices(100);
					for (ActivityManager.RunningTaskInfo task : taskInfo) {
						runningActivities
								.add(task.topActivity.getShortClassName());
					}
					for (ActivityManager.RunningServiceInfo servicei : services) {
						runningServices.add(servicei.service.getPackageName());
					}
					// 聊天界面不在前台且应用服务在运行时才弹出通知
					if ((runningActivities.contains(".activity.ChatActivity") && (runningActivities
							.size() > 0 && !runningActivities.get(0).equals(
							".activity.ChatActivity")))
							|| !runningActivities
									.contains(".activity.ChatActivity")) {
						// Together with the test above, this notifies unless ChatActivity is the
						// top activity of the front task, and only while a service from the app's
						// package runs; e.g. tasks [.activity.ChatActivity, other] suppress it,
						// and [other, .activity.ChatActivity] show it.
						if (runningServices.contains("com.dorlera.caronline")) {
							service.showNotification(messageContent);
						}
					}

				} catch (Exception e) {
					// A failure for one message is logged, and the loop moves on to the next
					// message.
					e.printStackTrace();
				}
			}
		}
	}

}
