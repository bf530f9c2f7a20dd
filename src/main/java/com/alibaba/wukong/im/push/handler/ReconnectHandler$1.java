/*
 * Background task that applies one reconnect snapshot. onExecuteRpc converts the pushed messages
 * and sorts them by whether their conversation is already cached. It writes read counts and
 * private tags onto messages from this batch and hands any misses to the dedicated updaters. It
 * forwards conversation notices, stores messages, posts add and update events, and acknowledges
 * the push. For each uncached conversation it requests the conversation, and onAfterRpc saves it
 * and posts that conversation's messages, which is why the uncached-message map is a field.
 */
package com.alibaba.wukong.im.push.handler;

import android.util.Log;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.idl.im.models.ConversationNotificationModel;
import com.alibaba.wukong.idl.im.models.ConversationPrivateModel;
import com.alibaba.wukong.idl.im.models.DeliveryMessageStatusModel;
import com.alibaba.wukong.idl.im.models.MessageModel;
import com.alibaba.wukong.idl.im.models.MessageTagNoticeModel;
import com.alibaba.wukong.idl.im.models.OpenIdExModel;
import com.alibaba.wukong.idl.im.models.ReconnectMessageModel;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.conversation.ConversationImpl;
import com.alibaba.wukong.im.message.MessageImpl;
import com.alibaba.wukong.im.utils.Utils;
import com.selrovel.idl.client.push.ReceiverMessageHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import unnamed.FileLogger2;
import unnamed.MessageConverter;
import unnamed.RpcTask;

/**
 * Typed as RpcTask<Void, ConversationImpl> because the only RPC it issues fetches conversations.
 */
class ReconnectHandler$1 extends RpcTask<Void, ConversationImpl> {
    ReconnectHandler$1(ReconnectHandler handler, Callback callback, boolean needBeforeRpc, boolean needAfterRpc, Executor executor, ReconnectMessageModel model, ReceiverMessageHandler.Callback2 ackHandler) {
        super(callback, needBeforeRpc, needAfterRpc, executor);
        this.handler = handler;
        this.model = model;
        this.ackHandler = ackHandler;
    }

    // messages of conversations that are not in the cache yet, keyed by conversation id
    final Map<String, Map<Long, MessageImpl>> messagesByConversation = new HashMap<String, Map<Long, MessageImpl>>();
    final ReconnectMessageModel model;
    final ReceiverMessageHandler.Callback2 ackHandler;
    final ReconnectHandler handler;
    @Override
    public void onExecuteRpc(Void param, Callback<ConversationImpl> callback) {
        // messages of cached conversations, keyed by conversation id
        Map<String, Map<Long, MessageImpl>> cachedMessagesByConversation = new HashMap<String, Map<Long, MessageImpl>>();

        // Newest message per cached conversation by createdAt, later used to update each
        // conversation's last message.
        Map<String, MessageImpl> lastMessages = new HashMap<String, MessageImpl>();

        if (model.messageList != null && !model.messageList.isEmpty()) {
            FileLogger2.info("ReconnectHandler", String.format("msgs;size=%d", model.messageList.size()), null, true, "stack_trace.log");

            // Sender identities from converted messages, handed to the user updater in one batch
            // after the loop.
            List<OpenIdExModel> openIdExList = new ArrayList<OpenIdExModel>();
            for (MessageModel messageModel : model.messageList) {
                String conversationId = messageModel.baseMessage.conversationId;
                // The cache lookup chooses the bucket: when it returns null, the message waits in
                // the field map until its conversation is fetched.
                ConversationImpl conversation = handler.mConversationCache.findConversation(conversationId);
                MessageImpl message = MessageConverter.toMessageImpl(messageModel, handler.mIMContext, conversation);
                // When the converter returns null, the message is skipped, and so is its openIdEx.
                if (message != null) {
                    if (conversation == null) {
                        // Inner maps are keyed by message id, so a duplicate id in one batch keeps
                        // only the later message.
                        Map<Long, MessageImpl> messageList = messagesByConversation.get(conversationId);
                        if (messageList == null) {
                            messageList = new HashMap<Long, MessageImpl>();
                            messagesByConversation.put(conversationId, messageList);
                        }
                        (messageList).put(message.messageId(), message);
                    } else {
                        Map<Long, MessageImpl> messageList = cachedMessagesByConversation.get(conversationId);
                        if (messageList == null) {
                            messageList = new HashMap<Long, MessageImpl>();
                            cachedMessagesByConversation.put(conversationId, messageList);
                        }

                        (messageList).put(message.messageId(), message);

                        // Ties keep the earlier message. With createdAt 100 then 100 the first
                        // stays; with 100 then 101 the second replaces it.
                        MessageImpl last = lastMessages.get(conversationId);
                        if (last == null) {
                            lastMessages.put(conversationId, message);
                        } else if (message.createdAt() > last.createdAt()) {
                            lastMessages.put(conversationId, message);
                        }
                    }

                    OpenIdExModel openIdEx = messageModel.baseMessage.openIdEx;
                    if (openIdEx != null) {
                        openIdExList.add(openIdEx);
                    }
                }
            }
            // This is called even when no identities were found, with an empty list.
            handler.mUserUpdater.updateUsers(openIdExList);
        }

        // Tags and read counts are handled after bucketing, so a notice for a message in this
        // batch is written onto that MessageImpl before it is stored.
        if (model.messageTagList != null && !model.messageTagList.isEmpty()) {

            for (MessageTagNoticeModel messageTag : model.messageTagList) {
                // The cached-conversation map is checked first, falling back to the uncached one.
                Map<Long, MessageImpl> messageList = cachedMessagesByConversation.get(messageTag.conversationId);
                if (messageList == null) {
                    messageList = messagesByConversation.get(messageTag.conversationId);
                }

                MessageImpl m = null;
                if (messageList != null) {
                    m = messageList.get(messageTag.messageId);
                }
                if (m != null) {
                    m.privateTag = Utils.longValue(messageTag.memberTag);
                } else {
                    // A null ack handler is passed because the reconnect push is acknowledged
                    // once, at the end of this method.
                    handler.messagePrivateTagUpdater.updatePrivateTag(null, messageTag);
                }
            }
        }

        if (model.readList != null && !model.readList.isEmpty()) {
            for (DeliveryMessageStatusModel deliveryMessage : model.readList) {
                Map<Long, MessageImpl> messageList = cachedMessagesByConversation.get(deliveryMessage.conversationId);
                if (messageList == null) {
                    messageList = messagesByConversation.get(deliveryMessage.conversationId);
                }
                MessageImpl m = null;
                if (messageList != null) {
                    m = messageList.get(deliveryMessage.messageId);
                }
                if (m != null) {
                    m.unreadCount = Utils.intValue(deliveryMessage.status.unReadCount);
                    m.receiverCount = Utils.intValue(deliveryMessage.status.totalCount);
                } else {
                    // As with tags, a read status matching no message in this batch goes to the
                    // status updater, which looks the message up in the message cache.
                    handler.mMessageSenderStatusUpdater.updateStatus(null, deliveryMessage);
                }
            }
        }

        // Conversation notices and private settings are forwarded one at a time with null ack
        // handlers.
        if (model.conversationList != null && !model.conversationList.isEmpty()) {
            for (ConversationNotificationModel push : model.conversationList) {
                handler.mConversationInfoUpdater.updateConversation(null, push);
            }
        }

        if (model.conversationPrivateList != null && !model.conversationPrivateList.isEmpty()) {
            for (final ConversationPrivateModel conversationPrivateModel : model.conversationPrivateList) {
                handler.mConversationPrivateUpdater.updateConversation(null, conversationPrivateModel);
            }
        }

        List<Message> messageList = new ArrayList<Message>();
        for (Map.Entry<String, Map<Long, MessageImpl>> entry : cachedMessagesByConversation.entrySet()) {
            String conversationId = entry.getKey();
            Map<Long, MessageImpl> chatMap = entry.getValue();
            // Only the non-null lists returned by queryMessages are announced in the MESSAGE_ADD
            // event below.
            ArrayList<MessageImpl> messages = handler.mMessageCache.queryMessages(conversationId, chatMap.values());
            if (messages != null) {
                messageList.addAll(messages);
            }
        }

        if (!messageList.isEmpty()) {
            // One event covers all cached conversations, and it is posted only when some messages
            // came back.
            handler.mEventPoster.post("com.alibaba.wukong.MESSAGE_ADD", messageList, "push");
        }
        // One list is reused for every conversation, cleared before each fill.
        ArrayList<MessageImpl> mms = new ArrayList<MessageImpl>();
        for (String conversationId : messagesByConversation.keySet()) {
            Map<Long, MessageImpl> chatMap = messagesByConversation.get(conversationId);
            mms.clear();
            mms.addAll(chatMap.values());
            // The result is ignored here; these messages are announced from onAfterRpc once their
            // conversation has been fetched.
            handler.mMessageCache.queryMessages(conversationId, mms);
            // One request per uncached conversation, each given the task's own callback.
            handler.mConversationRpc.getConversation(conversationId, callback);
        }

        ArrayList<Conversation> conversationList = new ArrayList<Conversation>();
        for (Map.Entry<String, MessageImpl> e : lastMessages.entrySet()) {
            String conversationId = e.getKey();
            // A conversation is reported as updated only if the cache accepts the new last message
            // and can still find the conversation.
            if (handler.mConversationCache.updateLastMessage(conversationId, e.getValue())) {
                ConversationImpl conversation = handler.mConversationCache.findConversation(conversationId);
                if (conversation != null) {
                    conversationList.add(conversation);
                }
            }
        }

        if (!conversationList.isEmpty()) {
            handler.mEventPoster.post("com.alibaba.wukong.CONVERSATION_UPDATED", conversationList, "push");
        }

        // The ack is sent after all local updates and requests have been issued; a null handler is
        // allowed.
        if (ackHandler != null) {
            ackHandler.onSuccess();
        }

        Log.d("Reconnected", "ack callback success!");

    }



	@Override
	public RpcResult onAfterRpc(
			RpcResult result) {
        // Failed or empty results are returned unchanged and post no events.
        if (result.success && result.data != null) {
            // 2 means the conversation was newly added to the cache
            if (handler.mConversationCache.saveConversation(result.data) != 2) {
                // Any other return from saveConversation posts CONVERSATION_UPDATED with the
                // cached copy, looked up again by id.
                handler.mEventPoster.post("com.alibaba.wukong.CONVERSATION_UPDATED",
                        handler.mConversationCache.findConversation(result.data.conversationId()), "push");
            } else {
                handler.mEventPoster.post("com.alibaba.wukong.CONVERSATION_ADDED", result.data, "push");
            }

            ArrayList<Message> mms = new ArrayList<Message>();
            // These are the messages collected for this conversation id in onExecuteRpc.
            mms.addAll(messagesByConversation.get(result.data.conversationId()).values());
            if (!mms.isEmpty()) {
                handler.mEventPoster.post("com.alibaba.wukong.MESSAGE_ADD", mms, "push");
            }
        }

        return result;
	}

}
