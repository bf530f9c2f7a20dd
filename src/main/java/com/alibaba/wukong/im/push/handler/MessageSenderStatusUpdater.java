/*
 * Singleton that applies a delivery-status push for one message. updateStatus reads the message
 * from the message cache on the caller's thread. It then starts a task on the account manager's
 * executor, passing the model, that message and the optional ack callback.
 */
package com.alibaba.wukong.im.push.handler;

import com.alibaba.wukong.idl.im.models.DeliveryMessageStatusModel;
import com.alibaba.wukong.im.conversation.ConversationCache;
import com.alibaba.wukong.im.conversation.ConversationRpc;
import com.alibaba.wukong.im.message.MessageCache;
import com.alibaba.wukong.im.message.MessageImpl;
import com.selrovel.idl.client.push.ReceiverMessageHandler;

import javax.inject.Inject;
import javax.inject.Singleton;

import unnamed.EventPoster;
import unnamed.AccountManager;

@Singleton
public class MessageSenderStatusUpdater {

    @Inject
    protected AccountManager mIMContext;

    @Inject
    protected EventPoster mEventPoster;

    @Inject
    protected MessageCache mMessageCache;

    @Inject
    protected ConversationCache mConversationCache;

    @Inject
    protected ConversationRpc mConversationRpc;

    public void updateStatus(
            final ReceiverMessageHandler.Callback2 ackHandler,
            final DeliveryMessageStatusModel model) {
        final MessageImpl impl = mMessageCache.getMessage(model.conversationId, model.messageId);

        // ReconnectHandler$1 calls this with a null ack handler when a read status matches no
        // message in its own batch.
        new MessageSenderStatusUpdater$1(this, null, false, true, mIMContext.getExecutor(), model, impl, ackHandler).start();
    }
}
