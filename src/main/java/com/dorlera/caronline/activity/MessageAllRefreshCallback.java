/*
 * Ignores the task start and calls loadMessages on MessageAllActivity when a task finishes,
 * whatever the success flag or result.
 */
package com.dorlera.caronline.activity;

import com.dorlera.caronline.base.BaseAsyncTask;

class MessageAllRefreshCallback implements BaseAsyncTask.ResultListener {
    final MessageAllActivity activity;

    MessageAllRefreshCallback(MessageAllActivity messageAllActivity) {
        this.activity = messageAllActivity;
    }

    @Override
    public void onStart(String displayText) {
    }

    @Override
    public void onResult(Object obj, Boolean succeed, String message) {
        this.activity.loadMessages();
    }
}
