/*
 * Routes the chat library's broadcasts to the chat screen. A conversation update passes on the
 * first conversation in the payload, a kickout shows the kickout dialog, and message add, delete
 * and update broadcasts change the adapter after messages from other conversations are dropped.
 */
package com.dorlera.caronline.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 聊天界面的广播接收器
 */
class ChatBroadcastReceiver extends BroadcastReceiver {
	final ChatActivity activity;

	ChatBroadcastReceiver(ChatActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("com.alibaba.wukong.CONVERSATION_UPDATED".equals(action)) {
			ArrayList<Conversation> data = (ArrayList<Conversation>) intent
					.getSerializableExtra("data");
			// Only the first conversation in the list is passed on, and an empty or missing list
			// is ignored.
			if (data != null && data.size() > 0) {
				activity.onConversationUpdated(data.get(0));
			}
		} else if ("com.alibaba.wukong.auth.KICKOUT".equals(action)) {
			activity.showKickoutDialog();
		} else {

			// 只保留当前会话的消息
			ArrayList<Message> messages = (ArrayList<Message>) intent
					.getSerializableExtra("data");
			// Every other action reaches this loop, which expects a non-null message list in the
			// "data" extra.
			Iterator<Message> iterator = messages.iterator();
			while (iterator.hasNext()) {
				Message m = iterator.next();
				Conversation c = m.conversation();
				if (!activity.conversation.conversationId().equals(
						c.conversationId())) {
					iterator.remove();
				}
			}

			// The filtered list may be empty, and an action not matched below leaves the adapter
			// unchanged.
			if ("com.alibaba.wukong.MESSAGE_ADD".equals(action)) {
				activity.adapter.addAll(messages);
			} else if ("com.alibaba.wukong.MESSAGE_DELETED".equals(action)) {
				activity.adapter.removeAll(messages);
			} else if ("com.alibaba.wukong.MESSAGE_UPDATED".equals(action)) {
				activity.adapter.addOrUpdateAll(messages);
			}
		}
	}
}
