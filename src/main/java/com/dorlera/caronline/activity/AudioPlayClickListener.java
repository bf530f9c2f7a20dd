/*
 * Plays the bound chat message's audio through the chat activity's audio player when its view is
 * clicked, and ignores every other content type.
 */
package com.dorlera.caronline.activity;

import android.view.View;

import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;

class AudioPlayClickListener implements View.OnClickListener {
	final Message message;
	final ChatActivity.MessageAdapter adapter;

	AudioPlayClickListener(ChatActivity.MessageAdapter adapter, Message message) {
		this.adapter = adapter;
		this.message = message;
	}

	@Override
	public void onClick(View v) {
		// The type check guards the cast to MediaContent below, which would fail for text
		// messages.
		if (message.messageContent().type() == MessageContent.MessageContentType.AUDIO) {
			adapter.chatActivity.audioMagician.play(((MessageContent.MediaContent) message
					.messageContent()).url(), null);
		}
	}
}
