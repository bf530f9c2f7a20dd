/*
 * Gets one conversation, trying the local cache before the server. A cache hit is sent to the
 * user's callback on the main thread, and the method returns without the RPC or the task's
 * callback. A miss fetches the conversation by id. onAfterRpc then saves the server's copy and
 * posts CONVERSATION_ADDED only when the save reports a new entry (result 2).
 */
package com.alibaba.wukong.im.conversation;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;

import java.util.concurrent.Executor;

import unnamed.MainThread;
import unnamed.RpcTask;

class ConversationServiceImpl$9 extends RpcTask<Void, ConversationImpl> {
    final ConversationServiceImpl this$0;
    final String val$conversationId;
    final Callback val$userCallback;

    ConversationServiceImpl$9(ConversationServiceImpl conversationserviceimpl, Callback callback, boolean needBeforeRpc, boolean needAfterRpc, Executor executor, String conversationId, Callback userCallback)
    {
        super(callback, needBeforeRpc, needAfterRpc, executor);
        this$0 = conversationserviceimpl;
        val$conversationId = conversationId;
        val$userCallback = userCallback;
    }

    public void onExecuteRpc(Void arg, Callback callback)
    {
        executeGetConversation(arg, callback);
    }

    public void executeGetConversation(Void arg, Callback callback)
    {
        ConversationImpl conversationimpl = this$0.mConversationCache.findConversation(val$conversationId);
        if(conversationimpl != null)
        {
            // With a null user callback, a cache hit is dropped without any reply.
            if(val$userCallback != null)
                MainThread.runOnMainThread(new ConversationServiceImpl$9$1(this, conversationimpl));
            return;
        } else
        {
            this$0.mConversationRpc.getConversation(val$conversationId, callback);
            return;
        }
    }

    public unnamed.RpcTask.RpcResult onAfterRpc(unnamed.RpcTask.RpcResult rpcresult)
    {
        // An update result (1) posts no event here, unlike conversation creation.
        if(rpcresult.success && rpcresult.data != null && this$0.mConversationCache.saveConversation((ConversationImpl)rpcresult.data) == 2)
            this$0.mEventPoster.post("com.alibaba.wukong.CONVERSATION_ADDED", (Conversation)rpcresult.data, "app");
        return rpcresult;
    }
}
