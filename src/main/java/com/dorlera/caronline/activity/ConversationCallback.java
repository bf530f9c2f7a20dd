/*
 * Receives the queried messages of a conversation, sorts them by creation time, appends them to
 * the chat adapter and scrolls to the last row. Both success and failure close the confirm dialog.
 * Progress callbacks go to a method that does nothing.
 */
package com.dorlera.caronline.activity;

import android.util.Log;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Message;
import com.dorlera.caronline.util.ConfirmDialog;

import java.util.Collections;
import java.util.List;

/**
 * 查询会话消息的回调
 */ 
class ConversationCallback implements Callback {
	final ChatActivity activity;

	ConversationCallback(ChatActivity activity) {
		this.activity = activity;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void onProgress(Object data, int progress) {
		onMessagesProgress((List<Message>) data, progress);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(Object data) {
		handleMessages((List<Message>) data);
	}

	public void handleMessages(List<Message> messages) {
		// 查询成功回调
		if (messages != null && messages.size() > 0) {
			
			// Sorts the delivered list in place, ascending by createdAt; Collections.sort is
			// stable, so messages with equal times keep their delivered order.
			Collections.sort(messages,new MessageTimeComparator(this));
			
			activity.adapter.addAll(messages);
			// Count minus one is the last row, which includes rows already in the adapter.
			activity.listView.setSelection(activity.listView.getAdapter().getCount() - 1);
		}

		ConfirmDialog.dismiss();
	}

	@Override
	public void onException(String code, String reason) {
		ConfirmDialog.dismiss();
		// 错误提示
		Log.e(ChatActivity.TAG, "获取会话消息失败！" + "错误码：" + code
				+ "，原因：" + reason);
	}

	public void onMessagesProgress(List<Message> messages, int progress) {
		// 默认不用实现
	}
}
