/*
 * Asks for confirmation before resending a chat message, and the confirm callback sends the same
 * bound message again through the chat activity.
 */
package com.dorlera.caronline.activity;

import android.view.View;

import com.alibaba.wukong.im.Message;
import com.dorlera.caronline.util.ConfirmDialog;

class ResendClickListener implements View.OnClickListener {
	final Message message;
	final ChatActivity.MessageAdapter adapter;

	ResendClickListener(ChatActivity.MessageAdapter adapter, Message message) {
		this.adapter = adapter;
		this.message = message;
	}

	@Override
	public void onClick(View v) {
		ConfirmDialog.show(
				adapter.chatActivity, "是否重新发送",
				new ResendConfirmCallback(this));
	}
}
