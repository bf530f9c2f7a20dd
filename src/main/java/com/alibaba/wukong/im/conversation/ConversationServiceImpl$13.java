/*
 * Adds members to a conversation over RPC, then adjusts the cache through changeMentionCount.
 * Before the call, the optional message is marked as system-created and converted with the current
 * nickname. After success the value moves by the number of ids the server returns. A
 * CONVERSATION_UPDATED event with the cached copy is posted only when the cache reports a change.
 */
package com.alibaba.wukong.im.conversation;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.message.MessageImpl;

import java.util.List;
import java.util.concurrent.Executor;

import unnamed.MessageConverter;
import unnamed.RpcTask;

class ConversationServiceImpl$13 extends RpcTask<Void, List<Long>> {
    final ConversationServiceImpl this$0;
    final String val$conversationId;
    final Message val$message;
    final List val$memberIds;

    ConversationServiceImpl$13(ConversationServiceImpl conversationserviceimpl, Callback callback, boolean needBeforeRpc, boolean needAfterRpc, Executor executor, Message message, String conversationId, List memberIds)
    {
        super(callback, needBeforeRpc, needAfterRpc, executor);
        this$0 = conversationserviceimpl;
        val$message = message;
        val$conversationId = conversationId;
        val$memberIds = memberIds;
    }

    public void onExecuteRpc(Void arg, Callback callback)
    {
        executeAddMembers(arg, callback);
    }

    public void executeAddMembers(Void arg, Callback callback)
    {
        if(val$message != null)
            ((MessageImpl)val$message).creatorType = Message.CreatorType.SYSTEM;
        this$0.mConversationRpc.addMembers2(val$conversationId, val$memberIds, MessageConverter.toSendModel((MessageImpl)val$message, this$0.mIMContext.getNickname()), callback);
    }

    public unnamed.RpcTask.RpcResult onAfterRpc(unnamed.RpcTask.RpcResult rpcresult)
    {
        // For example, if the server returns 3 added ids, changeMentionCount receives +3; if it
        // returns false, no event is posted.
        if(rpcresult.success && this$0.mConversationCache.changeMentionCount(val$conversationId, ((List)rpcresult.data).size()))
            this$0.mEventPoster.post("com.alibaba.wukong.CONVERSATION_UPDATED", this$0.mConversationCache.findConversation(val$conversationId), "app");
        return rpcresult;
    }
}
