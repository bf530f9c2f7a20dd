package com.alibaba.wukong.im.push.handler;

import android.text.TextUtils;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.idl.im.models.DeliveryMessageStatusModel;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.conversation.ConversationImpl;
import com.alibaba.wukong.im.message.MessageImpl;
import com.alibaba.wukong.im.utils.Utils;
import com.selrovel.idl.client.push.ReceiverMessageHandler;

import java.util.concurrent.Executor;

import unnamed.RpcTask;

/**
 * Applies one delivery-status push to one message. impl is the cached message or null. ackHandler
 * may be null and is answered at most once.
 */
class MessageSenderStatusUpdater$1 extends RpcTask<Void, ConversationImpl> {
    MessageSenderStatusUpdater$1(MessageSenderStatusUpdater updater, Callback callback, boolean needBeforeRpc, boolean needAfterRpc, Executor executor, DeliveryMessageStatusModel model, MessageImpl impl, ReceiverMessageHandler.Callback2 ackHandler) {
        super(callback, needBeforeRpc, needAfterRpc, executor);
        this.updater = updater;
        this.model = model;
        this.impl = impl;
        this.ackHandler = ackHandler;
    }

    final DeliveryMessageStatusModel model;
    final MessageImpl impl;
    final ReceiverMessageHandler.Callback2 ackHandler;
    final MessageSenderStatusUpdater updater;
    @Override
    public void onExecuteRpc(Void param, Callback<ConversationImpl> callback) {
        applyStatus(param, callback);
    }
    
    public void applyStatus(Void param, Callback<ConversationImpl> callback) {
        // A missing status counts as zero unread and zero receivers.
        int unreadCount = model.status == null ? 0 : Utils.intValue(model.status.unReadCount);
        int receiverCount = model.status == null ? 0 : Utils.intValue(model.status.totalCount);

        // Not cached under the server id: the message may still be in the outbox under its local
        // uuid.
        if (impl == null) {
            // maybe outbox message
            boolean outboxUpdated = false;
            if (!TextUtils.isEmpty(model.uuid)) {
                // Outbox copies are keyed by the local uuid and the current user's open id.
                MessageImpl outboxMessage = updater.mMessageCache.getMessageByKey(
                        model.conversationId, updater.mIMContext.getOpenId(), model.uuid);
                if (outboxMessage != null) {
                    // Takes the server id and is marked SENT, so later lookups by id find it.
                    outboxMessage.messageId = model.messageId;
                    outboxMessage.unreadCount = unreadCount;
                    outboxMessage.receiverCount = receiverCount;
                    outboxMessage.status = Message.MessageStatus.SENT;
                    updater.mMessageCache.updateMessageFlags(model.conversationId, outboxMessage);

                    if (outboxMessage.conversationRef != null) {
                        updater.mEventPoster.post("com.alibaba.wukong.MESSAGE_UPDATED", outboxMessage, "push");
                    }

                    outboxUpdated = true;
                }
            }
            // A failure is acked when no cached copy matched, so the sender knows the push was not
            // applied.
            if (outboxUpdated) {
                if (ackHandler != null) {
                    ackHandler.onSuccess();
                }
            } else if (ackHandler != null) {
                ackHandler.onFailure("msg null");
            }
        } else {
            // Only a drop in unread count is applied. For example, with 5 cached, a push of 3
            // updates the message, and a later or repeated push of 5 is ignored.
            if (impl.unreadCount > unreadCount) {
                updater.mMessageCache.updateMessageStatus(model.conversationId, impl, unreadCount, receiverCount);

                impl.unreadCount = unreadCount;
                impl.receiverCount = receiverCount;

                if (impl.conversationRef != null) {
                    updater.mEventPoster.post("com.alibaba.wukong.MESSAGE_UPDATED", impl, "push");
                } else {
                    // With no conversation attached, no update event is posted here; the
                    // conversation is fetched and the events go out in onAfterRpc.
                    updater.mConversationRpc.getConversation(model.conversationId, callback);
                }
            }

            if (ackHandler != null) {
                ackHandler.onSuccess();
            }
        }
    }

    @Override
    public RpcResult onAfterRpc(RpcResult result) {
        // Runs when getConversation answers; a failed or empty result posts nothing.
        if (result.success && result.data != null) {
            // 2 means the conversation was newly added to the cache
            if (updater.mConversationCache.saveConversation(result.data) != 2) {
                updater.mEventPoster.post("com.alibaba.wukong.CONVERSATION_UPDATED",
                        updater.mConversationCache.findConversation(result.data.conversationId()), "push");
            } else {
                updater.mEventPoster.post("com.alibaba.wukong.CONVERSATION_ADDED", result.data, "push");
            }
            // Posted after the conversation event, so listeners see the conversation first.
            updater.mEventPoster.post("com.alibaba.wukong.MESSAGE_ADD", impl, "push");
        }

        return result;
    }

    
}
