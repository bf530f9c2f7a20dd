/*
 * Handles the outcome of sending a chat message. Success scrolls to the end and, for an image,
 * deletes the local file at the activity's mediaUrl; for audio, it maps that local path to the
 * uploaded URL in the audio player. Failure is logged and shown as a toast with the code and
 * reason, and progress goes to a method that does nothing.
 */
package com.dorlera.caronline.activity;

import android.util.Log;
import android.widget.Toast;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;

import java.io.IOException;

class MessageSendCallback implements Callback {
	final ChatActivity activity;

	MessageSendCallback(ChatActivity activity) {
		this.activity = activity;
	}

	public void onSendProgress(Message message, int progress) {
	}

	@Override
	public void onSuccess(Object data) {
		handleSendSuccess((Message) data);
	}

	public void handleSendSuccess(Message message) {
		// 发送成功回调
		activity.listView.setSelection(activity.listView.getCount() - 1);
		// Both branches use the activity's current mediaUrl rather than a path taken from the
		// message, and an IOException is only printed.
		try {
			if (message.messageContent().type() == MessageContent.MessageContentType.IMAGE) {
				activity.deleteLocalFile(activity.mediaUrl);
			} else if (message.messageContent().type() == MessageContent.MessageContentType.AUDIO) {
				activity.audioMagician.update2RemoteUrl(activity.mediaUrl, ((MessageContent.MediaContent) message
						.messageContent()).url());
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onException(String code, String reason) {
		// 发送失败回调
		Log.e(ChatActivity.TAG, "消息发送失败！code=" + code
				+ " reason=" + reason);
		Toast.makeText(activity, "消息发送失败！code=" + code
				+ " reason=" + reason, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onProgress(Object data, int progress) {
		onSendProgress((Message) data, progress);
	}
}
