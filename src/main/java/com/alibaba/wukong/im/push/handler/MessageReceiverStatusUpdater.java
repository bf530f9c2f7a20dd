package com.alibaba.wukong.im.push.handler;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.idl.im.models.DeliveryMessageReadStatusModel;
import com.alibaba.wukong.idl.im.models.MessageReadStatusListModel;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.conversation.ConversationCache;
import com.alibaba.wukong.im.conversation.ConversationImpl;
import com.alibaba.wukong.im.conversation.ConversationRpc;
import com.alibaba.wukong.im.message.MessageCache;
import com.alibaba.wukong.im.message.MessageImpl;
import com.selrovel.idl.client.push.ReceiverMessageHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import unnamed.EventPoster;
import unnamed.AccountManager;
import unnamed.RpcTask;

/**
 * One shared instance serves every read-status push.
 */
@Singleton
public class MessageReceiverStatusUpdater {

    @Inject
    protected MessageCache          mMessageCache;
    @Inject
    protected AccountManager             mIMContext;
    @Inject
    protected EventPoster           mEventPoster;
    @Inject
    protected ConversationCache     mConversationCache;
    @Inject
    protected ConversationRpc       mConversationRpc;

    /**
     * Marks each listed message as sent and resets unread counts on the affected conversations,
     * then posts update events. Conversations that are not loaded are fetched, and their messages
     * are held until the fetch returns.
     */
    public void updateReadStatus(final ReceiverMessageHandler.Callback2 callback,
            final MessageReadStatusListModel model) {
        new RpcTask<Void, ConversationImpl>(null, false, true, mIMContext.getExecutor()) {

            // Keyed by conversation id, then by message id, so a message listed twice is held
            // once. runLocalUpdate fills the map and onAfterRpc reads it.
            Map<String, Map<Long, MessageImpl>> pendingMessages = new HashMap();

            @Override
            public void onExecuteRpc(Void param, Callback<ConversationImpl> rpcCallback) {
                runLocalUpdate(param, rpcCallback);
            }

            @Override
            public RpcResult onAfterRpc(RpcResult result) {
                if (result.success && result.data != null) {
                    int addType = mConversationCache.saveConversation((ConversationImpl) result.data);
                    // Re-reads the conversation from the cache so the unread reset applies to the
                    // cached instance.
                    Conversation con = mConversationCache.findConversation(((ConversationImpl) result.data).conversationId());
                    if (con.unreadMessageCount() > 0) {
                        con.resetUnreadCount();
                    }
                    // 2: the conversation was newly added to the cache
                    if (addType == 2) {
                        mEventPoster.post("com.alibaba.wukong.CONVERSATION_ADDED", (Conversation) result.data, "push");
                    } else {
                        mEventPoster.post("com.alibaba.wukong.CONVERSATION_UPDATED", con, "push");
                    }
                    List<MessageImpl> arrayMsgs = new ArrayList<>();
                    arrayMsgs.addAll(pendingMessages.get(((ConversationImpl) result.data).conversationId()).values());
                    if (!arrayMsgs.isEmpty()) {
                        mEventPoster.post("com.alibaba.wukong.MESSAGE_UPDATED", arrayMsgs, "push");
                    }
                }
                return result;
            }


            public void runLocalUpdate(Void param, Callback<ConversationImpl> rpcCallback) {
                // A null or empty list counts as success and posts nothing.
                if (model.readStatusList == null || model.readStatusList.isEmpty()) {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                    return;
                }
                List<MessageImpl> arrayMsgs = new ArrayList<>();
                Map<String, Conversation> convMap = new HashMap();
                for (DeliveryMessageReadStatusModel rdModel : model.readStatusList) {
                    MessageImpl msg = mMessageCache.getMessage(rdModel.conversationId, rdModel.messageId);
                    // A missing message is reported and skipped; the remaining entries are still
                    // processed.
                    if (msg == null) {
                        if (callback != null) {
                           callback.onFailure("msg null");
                        }
                        continue;
                    }
                    
                    boolean isUpdated = mMessageCache.markMessageSent(rdModel.conversationId,
                            msg);
                    // A message the cache reports as unchanged gets no event and triggers no
                    // fetch.
                    if (!isUpdated) {
                        continue;
                    }
                    if (msg.conversationRef != null) {
                        arrayMsgs.add(msg);
                        // Keeps one entry per conversation id, so each conversation is reset and
                        // announced once even when several of its messages are listed.
                        if (!convMap.containsKey(msg.conversationRef.conversationId())) {
                            convMap.put(msg.conversationRef.conversationId(), msg.conversationRef);
                        }
                    } else {
                        // conversation not loaded yet; fetch it and post these messages afterwards
                        Map<Long, MessageImpl> msgs = pendingMessages.get(rdModel.conversationId);
                        if (msgs == null) {
                            msgs = new HashMap();
                            pendingMessages.put(rdModel.conversationId, msgs);
                        }
                        msgs.put(msg.messageId(), msg);
                    }
                }

                // Loaded conversations are reset and posted as one batch, and their messages
                // follow as another.
                if (!convMap.isEmpty()) {
                    List<Conversation> arrayCons = new ArrayList<>();
                    arrayCons.addAll(convMap.values());
                    for (Conversation con : arrayCons) {
                        con.resetUnreadCount();
                    }
                    mEventPoster.post("com.alibaba.wukong.CONVERSATION_UPDATED", arrayCons, "push");
                }

                if (!arrayMsgs.isEmpty()) {
                    mEventPoster.post("com.alibaba.wukong.MESSAGE_UPDATED", arrayMsgs, "push");
                }


                // Issues one fetch per unloaded conversation, however many of its messages were
                // listed.
                for (String conversationId : pendingMessages.keySet()) {
                    mConversationRpc.getConversation(conversationId, rpcCallback);
                }
                // Success is reported without waiting for the conversation fetches.
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        }.start();
    }
}
