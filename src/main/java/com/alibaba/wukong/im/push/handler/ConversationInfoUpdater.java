/*
 * Applies a conversation-change push to local state inside an RpcTask that runs on the
 * AccountManager's executor. A conversation already in the cache has its status, title, icon,
 * member count, tag and extension updated, and an update event is posted. A conversation missing
 * from the cache is fetched through ConversationRpc, unless the push is a kick-out. onAfterRpc
 * then stores the fetched copy and posts an added or updated event.
 */
package com.alibaba.wukong.im.push.handler;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.idl.im.models.ConversationNotificationModel;
import com.alibaba.wukong.im.Conversation;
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
public class ConversationInfoUpdater {

    @Inject
    protected AccountManager mIMContext;

    @Inject
    protected ConversationCache mConversationCache;

    @Inject
    protected ConversationRpc mConversationRpc;

    @Inject
    protected EventPoster mEventPoster;

    /**
     * When a listener is given, it gets onSuccess at the end of runRpc in every branch, whatever
     * the outcome of getConversation; this method never calls onFailure.
     */
    public void updateConversation(final ReceiverMessageHandler.Callback2 listener,
                                   final ConversationNotificationModel model) {

        new RpcTask<Void, ConversationImpl>(null, false, true, mIMContext.getExecutor()) {
            @Override
            public void onExecuteRpc(Void arg, Callback<ConversationImpl> callback) {
                runRpc(arg, callback);
            }

            public void runRpc(Void arg, Callback<ConversationImpl> callback) {
                String conversationId = model.conversationId;
                ConversationImpl conversation = mConversationCache.findConversation(conversationId);
                // Example: a kick-out for an unknown id changes nothing locally, while a normal
                // change for an unknown id triggers getConversation with the task's callback.
                if (conversation == null) {
                    // ignore the kickout notification if does not have the conversation locally
                    if (!model.isKicked) {
                        mConversationRpc.getConversation(conversationId, callback);
                    }
                } else {
                    // Status is set before the other fields: isKicked true gives KICKOUT and false
                    // gives NORMAL, so a later normal push sets a kicked-out conversation back to
                    // NORMAL.
                    if (model.isKicked) {
                        mConversationCache.updateStatus(model.conversationId, Conversation.ConversationStatus.KICKOUT);
                    } else {
                        mConversationCache.updateStatus(model.conversationId, Conversation.ConversationStatus.NORMAL);
                    }

                    mConversationCache.updateConversation(
                            conversationId,
                            model.title,
                            model.icon,
                            Utils.intValue(model.memberCount),
                            Utils.longValue(model.tag),
                            model.extension);

                    // The event carries the object that was found by the lookup at the start of
                    // runRpc.
                    mEventPoster.post("com.alibaba.wukong.CONVERSATION_UPDATED",
                            conversation,
                            "push");
                }

                if (listener != null) {
                    listener.onSuccess();
                }
            }

            @Override
            public RpcResult onAfterRpc(RpcResult result) {
                // Only a successful fetch with data is stored, and any other result passes through
                // unchanged. A save result of 2 posts CONVERSATION_ADDED with the fetched object.
                // Any other value posts CONVERSATION_UPDATED with the entry then in the cache
                // under the same id.
                if (result.success && result.data != null) {
                    int saveConversation = mConversationCache.saveConversation(result.data);
                    if (saveConversation == 2) {
                        mEventPoster.post("com.alibaba.wukong.CONVERSATION_ADDED",
                                (Conversation) result.data,
                                "push");
                    } else {
                        mEventPoster.post("com.alibaba.wukong.CONVERSATION_UPDATED",
                                mConversationCache.findConversation(result.data.conversationId()),
                                "push");
                    }
                }
                return result;
            }
        }.start();
    }

}
