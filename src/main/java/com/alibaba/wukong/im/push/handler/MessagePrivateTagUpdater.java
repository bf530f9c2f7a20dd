/*
 * Applies a pushed private-tag notice to a cached message and announces the change.
 * updatePrivateTag looks the message up in MessageCache, then runs an RpcTask on the context's
 * executor. That task's onExecuteRpc writes the new tag and extensions to the cache and to the
 * message object. If the message already has a conversation reference, a MESSAGE_UPDATED event
 * goes out at once. Otherwise the conversation is fetched by RPC, and onAfterRpc stores it in
 * ConversationCache, posts a conversation added or updated event, then posts MESSAGE_UPDATED.
 */
package com.alibaba.wukong.im.push.handler;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.idl.im.models.MessageTagNoticeModel;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.conversation.ConversationCache;
import com.alibaba.wukong.im.conversation.ConversationImpl;
import com.alibaba.wukong.im.conversation.ConversationRpc;
import com.alibaba.wukong.im.message.MessageCache;
import com.alibaba.wukong.im.message.MessageImpl;
import com.alibaba.wukong.im.utils.Utils;
import com.selrovel.idl.client.push.ReceiverMessageHandler;

import javax.inject.Inject;
import javax.inject.Singleton;

import unnamed.EventPoster;
import unnamed.AccountManager;
import unnamed.RpcTask;

@Singleton
public class MessagePrivateTagUpdater {
    @Inject
    protected ConversationRpc       mConversationRpc;
    @Inject
    protected MessageCache          mMessageCache;
    @Inject
    protected AccountManager             mIMContext;
    @Inject
    protected ConversationCache     mConversationCache;
    @Inject
    protected EventPoster           mEventPoster;

    public void updatePrivateTag(final ReceiverMessageHandler.Callback2 callback,
                                 final MessageTagNoticeModel model) {
        // The lookup runs on the calling thread before the task starts; a null result is dealt
        // with inside the task, not here.
        MessageImpl msg = mMessageCache.getMessage(model.conversationId, model.messageId);

        new RpcTask<Void, ConversationImpl>(null, false, true, mIMContext.getExecutor()) {
            @Override
            public void onExecuteRpc(Void param, Callback<ConversationImpl> rpcCallback) {
                runLocalUpdate(param, rpcCallback);
            }

            @Override
            public RpcResult onAfterRpc(RpcResult result) {
                // A failed fetch or an empty result posts no events and passes the result on
                // unchanged.
                if (result.success && result.data != null) {
                    int addType = mConversationCache.saveConversation((ConversationImpl) result.data);
                    // 2: the conversation was newly added to the cache
                    if (addType == 2) {
                        mEventPoster.post("com.alibaba.wukong.CONVERSATION_ADDED", (Conversation) result.data, "push");
                    } else {
                        // For a conversation that was already cached, the cache's own entry is
                        // looked up by id and posted instead of the freshly fetched object.
                        Conversation con = mConversationCache.findConversation(((ConversationImpl) result.data).conversationId());
                        mEventPoster.post("com.alibaba.wukong.CONVERSATION_UPDATED", con, "push");
                    }
                    mEventPoster.post("com.alibaba.wukong.MESSAGE_UPDATED", msg, "push");
                }
                return result;
            }

            public void runLocalUpdate(Void param, Callback<ConversationImpl> rpcCallback) {

                // With no cached message the task reports failure and returns without calling
                // rpcCallback or starting a fetch.
                if (msg == null) {
                    if (callback != null) {
                        callback.onFailure("msg null");
                    }
                    return;
                }
                mMessageCache.updateMessageMeta(model.conversationId, msg, model.memberTag, model.memberExtension);
                msg.privateTag = Utils.longValue(model.memberTag);
                msg.privateExtensions = model.memberExtension;

                if (msg.conversationRef != null)
                    mEventPoster.post("com.alibaba.wukong.MESSAGE_UPDATED", msg, "push");
                else
                    mConversationRpc.getConversation(model.conversationId, rpcCallback);
                // Success is reported once the local update is done, without waiting for any
                // conversation fetch to finish.
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        }.start();
    }

}
