/*
 * Background task that sends a conversation record, given as a string map in the first argument,
 * through the chat screen's dialog helper and returns whether it succeeded.
 */
package com.dorlera.caronline.activity;

import com.dorlera.caronline.base.BaseAsyncTask;

import java.util.Map;

class ChatRecordTask extends BaseAsyncTask {
	final ChatActivity activity;

	ChatRecordTask(ChatActivity activity, BaseAsyncTask.ResultListener listener) {
		super(listener);
		this.activity = activity;
	}

	@Override
	protected Object doInBackground(Object[] args) {
		return saveMessages((Map<String, String>[]) args);
	}

	protected Boolean saveMessages(Map<String, String>... args) {
		Boolean success = false;
		// An existing response skips the send and returns null rather than false, and any
		// exception yields false.
		if (this.response != null) {
			return null;
		} else {
			try {
				success = activity.dialogHelper
						.sendConversation(args[0]);
			} catch (Exception e) {
				success = false;
			}
		}

		return success;
	}

}
