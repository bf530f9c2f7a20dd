/*
 * Receives pushed ConversationPrivateModel payloads in a ReceiverMessageHandler built with "conp",
 * fails the callback on a null payload, and hands every other payload, with the callback, to the
 * injected ConversationPrivateUpdater, which applies it and calls onSuccess.
 */
package com.alibaba.wukong.im.push.handler;

import android.util.Log;

import com.alibaba.wukong.idl.im.models.ConversationPrivateModel;
import com.selrovel.idl.client.push.ReceiverMessageHandler;

import javax.inject.Inject;

public class ConversationPrivateHandler extends ReceiverMessageHandler<ConversationPrivateModel> {
    private static final String TAG = "ConversationPrivateHandler";

    @Inject
    protected ConversationPrivateUpdater mConversationPrivateUpdater;

    /**
     * The generated inject adapter calls this constructor in get() and then sets
     * mConversationPrivateUpdater.
     */
    protected ConversationPrivateHandler() {
        super("conp");
    }

    @Override
    public void onMessage(ConversationPrivateModel model, final Callback2 callback) {
        Log.v(TAG, "receive ConversationSortModel");
        if (model == null) {
            Log.v(TAG, "received model is null");
            if (callback != null) {
                callback.onFailure("model null");
            }
            return;
        }
        // callback may be null here; the updater checks it before calling onSuccess.
        mConversationPrivateUpdater.updateConversation(callback, model);
    }
}
