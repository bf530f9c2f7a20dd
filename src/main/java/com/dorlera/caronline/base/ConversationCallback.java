/*
 * Opens the chat screen for a conversation delivered through the wukong Callback. onSuccess puts
 * the Conversation into a Bundle under "conversation" and starts ChatActivity through the owning
 * BaseActivity, adding a main flag when mode is 1.
 */
package com.dorlera.caronline.base;

import android.os.Bundle;
import android.util.Log;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.dorlera.caronline.activity.ChatActivity;

class ConversationCallback implements Callback {

	final BaseActivity activity;
	final int mode;

	ConversationCallback(BaseActivity activity, int mode) {
		super();
		this.activity = activity;
		this.mode = mode;
	}

	@Override
	public void onProgress(Object data, int progress) {
		handleProgress((Conversation) data, progress);
	}

	@Override
	public void onSuccess(Object data) {
		openChat((Conversation) data);
	}

	public void openChat(Conversation data) {
		Log.d("TAG", "Expert.conversation.conversationId()="+data.conversationId());
		Bundle bundle = new Bundle();
		bundle.putSerializable("conversation", data);
		// mode 1 marks a chat opened from the main screen
		if (mode == 1) {
			bundle.putBoolean("main", true);
		}

		activity.startActivityWithAnim(ChatActivity.class, bundle);
	}

	public void handleProgress(Conversation data, int progress) {

	}

	@Override
	public void onException(String code, String reason) {
		Log.d("TAG", "s="+code+" s2="+reason);
		// Only the code 101004 triggers a new IM login through the activity; every other code is
		// just logged.
		if (code.equals("101004")) {
			activity.loginImAccount();
		}
		
	}
}
