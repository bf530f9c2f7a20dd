/*
 * Passes each non-null conversation-change push to the shared ConversationInfoUpdater, which
 * reports success to the listener. A null push is reported as failure with the message model null.
 */
package com.alibaba.wukong.im.push.handler;

import android.util.Log;

import com.alibaba.wukong.idl.im.models.ConversationNotificationModel;
import com.selrovel.idl.client.push.ReceiverMessageHandler;

import javax.inject.Inject;

public class ConversationNotifyHandler extends ReceiverMessageHandler<ConversationNotificationModel> {
    private static final String LOCAL_TAG = "ConversationNotifyHandler";

    @Inject
    protected ConversationInfoUpdater mConversationInfoUpdater;

    protected ConversationNotifyHandler() {
        super("convex");
    }

    @Override
    public void onMessage(final ConversationNotificationModel model,
                          final Callback2 listener) {

        Log.v(LOCAL_TAG, "receive ConversationNotificationModel");

        // Only the model itself is checked here. Its conversationId and other fields are read
        // later by the updater.
        if (model != null) {
            mConversationInfoUpdater.updateConversation(listener, model);
        } else {
            Log.v(LOCAL_TAG, "received model is null");
            if (listener != null) {
                listener.onFailure("model null");
            }
        }
    }
}
