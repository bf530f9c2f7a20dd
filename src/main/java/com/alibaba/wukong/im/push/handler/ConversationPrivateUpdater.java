/*
 * Applies a pushed conversation-private change as an RpcTask on the executor from mIMContext. If
 * the conversation is in the cache, the model's sort value is written and an update event is
 * posted. Otherwise the conversation is fetched over RPC, and onAfterRpc saves the result into the
 * cache and posts an added or an updated event, depending on what saveConversation returns. One
 * instance is shared by the handlers that inject it.
 */
package com.alibaba.wukong.im.push.handler;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.idl.im.models.ConversationPrivateModel;
import com.alibaba.wukong.im.conversation.ConversationCache;
import com.alibaba.wukong.im.conversation.ConversationImpl;
import com.alibaba.wukong.im.conversation.ConversationRpc;
import com.alibaba.wukong.im.utils.Utils;
import com.selrovel.idl.client.push.ReceiverMessageHandler;

import javax.inject.Inject;
import javax.inject.Singleton;

import unnamed.EventPoster;
import unnamed.AccountManager;
import unnamed.RpcTask;

@Singleton
public class ConversationPrivateUpdater {
    @Inject
    protected AccountManager mIMContext;
    @Inject
    protected ConversationCache mConversationCache;
    @Inject
    protected ConversationRpc mConversationRpc;
    @Inject
    protected EventPoster mEventPoster;

    /**
     * listener may be null; model must not be null, since its conversationId is read without a
     * check.
     */
    public void updateConversation(final ReceiverMessageHandler.Callback2 listener, final ConversationPrivateModel model) {
        new RpcTask<Void, ConversationImpl>(null, false, true, mIMContext.getExecutor()) {
            @Override
            public void onExecuteRpc(Void param, Callback<ConversationImpl> cb) {
                String cid = model.conversationId;
                ConversationImpl conversation = mConversationCache.findConversation(cid);
                if (conversation == null) {
                    // The fetched conversation arrives through cb, and onAfterRpc then stores it
                    // and posts the event.
                    mConversationRpc.getConversation(cid, cb);
                } else {
                    // For a cached conversation, only its top (sort) value is updated, from
                    // model.sort.
                    mConversationCache.setReadTime(cid, Utils.longValue(model.sort));
                    // The event carries the cached ConversationImpl and the source tag "push".
                    mEventPoster.post("com.alibaba.wukong.CONVERSATION_UPDATED", conversation,
                            "push");
                }
                if (listener != null) {
                    listener.onSuccess();
                }
            }

            @Override
            public RpcResult onAfterRpc(RpcResult rpcResult) {
                // A failed or empty result is neither saved nor posted, and rpcResult is returned
                // unchanged in every case.
                if (rpcResult.success && rpcResult.data != null) {
                    int result = mConversationCache.saveConversation(rpcResult.data);
                    // 2: the conversation was newly added to the cache
                    if (result == 2) {
                        // conversation add event
                        mEventPoster.post("com.alibaba.wukong.CONVERSATION_ADDED", rpcResult.data,
                                "push");
                    } else {
                        // For any other save result the event carries the instance looked up from
                        // the cache after saving, not rpcResult.data itself.
                        mEventPoster.post("com.alibaba.wukong.CONVERSATION_UPDATED",
                                mConversationCache.findConversation(rpcResult.data.conversationId()),
                                "push");
                    }
                }
                return rpcResult;
            }
        }.start();
    }
}
