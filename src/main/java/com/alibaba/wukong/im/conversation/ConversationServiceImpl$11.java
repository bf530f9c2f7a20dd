/*
 * Hides conversations on the server and, only when that succeeds, hides and drops each one
 * locally. For every id the status is set to HIDE, the conversation is read back, and then it is
 * removed from both the conversation and message caches. A single CONVERSATION_DELETED event then
 * carries all the read-back conversations. On failure the caches are left as they were.
 */
package com.alibaba.wukong.im.conversation;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Executor;

import unnamed.RpcTask;

class ConversationServiceImpl$11 extends RpcTask<Void, Void> {
    final ConversationServiceImpl this$0;
    final String val$conversationIds[];

    ConversationServiceImpl$11(ConversationServiceImpl conversationserviceimpl, Callback callback, boolean needBeforeRpc, boolean needAfterRpc, Executor executor, String conversationIds[])
    {
        super(callback, needBeforeRpc, needAfterRpc, executor);
        this$0 = conversationserviceimpl;
        val$conversationIds = conversationIds;
    }

    public void onExecuteRpc(Void arg, Callback callback)
    {
        executeRemoveConversations(arg, callback);
    }

    public void executeRemoveConversations(Void arg, Callback callback)
    {
        this$0.mConversationRpc.hideConversations(Arrays.asList(val$conversationIds), callback);
    }

    public unnamed.RpcTask.RpcResult onAfterRpc(unnamed.RpcTask.RpcResult rpcresult)
    {
        if(rpcresult.success)
        {
            ArrayList deletedConversations = new ArrayList();
            String ids[] = val$conversationIds;
            int count = ids.length;
            for(int i = 0; i < count; i++)
            {
                String conversationId = ids[i];
                this$0.mConversationCache.updateStatus(conversationId, Conversation.ConversationStatus.HIDE);
                // The read must come after the status update and before the removal; otherwise the
                // event would carry a stale or missing conversation.
                deletedConversations.add(this$0.mConversationCache.findConversation(conversationId));
                this$0.mConversationCache.removeConversation(conversationId);
                this$0.mMessageCache.removeConversation(conversationId);
            }

            this$0.mEventPoster.post("com.alibaba.wukong.CONVERSATION_DELETED", deletedConversations, "app");
        }
        return rpcresult;
    }
}
