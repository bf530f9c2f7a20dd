/*
 * Callback for reading chat messages: success only logs the end of reading, and progress and
 * exceptions are ignored. No Void instance exists, so the Void casts succeed only when data is
 * null.
 */
package com.dorlera.caronline.activity;

import android.util.Log;

import com.alibaba.wukong.Callback;

class ReadMessageCallback implements Callback {
	final ChatActivity.MessageAdapter adapter;

	ReadMessageCallback(ChatActivity.MessageAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onProgress(Object data, int progress) {
		onReadProgress((Void) data, progress);
	}

	@Override
	public void onSuccess(Object data) {
		onEndRead((Void) data);
	}
	
	public void onReadProgress(Void dummy, int progress) {
	}

	public void onEndRead(Void dummy) {
		// 读消息结束
		Log.d(ChatActivity.TAG, "end read message");
	}

	@Override
	public void onException(String code, String reason) {
	}
}
