/*
 * Push handler for reconnect snapshots; it passes "reconn" to the base handler's constructor.
 * onMessage rejects a null model with a failed acknowledgement. Otherwise it starts
 * ReconnectHandler$1 on the account manager's executor with the model and ack callback, and that
 * task does all the work. The task reads the injected fields through its reference to this
 * handler.
 */
package com.alibaba.wukong.im.push.handler;

import android.util.Log;

import com.alibaba.wukong.idl.im.models.ReconnectMessageModel;
import com.alibaba.wukong.im.conversation.ConversationCache;
import com.alibaba.wukong.im.conversation.ConversationRpc;
import com.alibaba.wukong.im.message.MessageCache;
import com.selrovel.idl.client.push.ReceiverMessageHandler;

import javax.inject.Inject;

import unnamed.EventPoster;
import unnamed.AccountManager;

public class ReconnectHandler extends ReceiverMessageHandler<ReconnectMessageModel> {


    @Inject
    protected AccountManager mIMContext;

    @Inject
    protected EventPoster mEventPoster;

    @Inject
    protected ConversationCache mConversationCache;

    @Inject
    protected MessageCache mMessageCache;

    @Inject
    protected UserUpdater mUserUpdater;

    @Inject
    protected ConversationInfoUpdater mConversationInfoUpdater;

    @Inject
    protected MessageSenderStatusUpdater mMessageSenderStatusUpdater;

    @Inject
    protected ConversationRpc mConversationRpc;

    @Inject
    protected ConversationPrivateUpdater mConversationPrivateUpdater;

    @Inject
    protected MessagePrivateTagUpdater messagePrivateTagUpdater;


    /**
     * The constructor is protected; the injection adapter reaches it from the same package.
     */
    protected ReconnectHandler() {
        super("reconn");
    }

    @Override
    public void onMessage(final ReconnectMessageModel model, final Callback2 ackHandler) {
        Log.v("ReconnectHandler", "receive ReconnectMessageModel");
        // A null model ends here with onFailure, so the task is never started without data.
        if (model == null) {
            Log.v("ReconnectHandler", "received model is null");
            if (ackHandler != null) {
                ackHandler.onFailure("model null");
            }
            return;
        }
        // No outer callback is given; the true flag enables the after-RPC step, which handles
        // conversations fetched for uncached messages.
        new ReconnectHandler$1(this, null, false, true, mIMContext.getExecutor(), model, ackHandler).start();

    }
}
