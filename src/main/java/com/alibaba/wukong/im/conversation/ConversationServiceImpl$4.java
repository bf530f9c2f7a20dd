/*
 * Fetches one page of a conversation's members over RPC, passing the cursor and page size boxed as
 * Integer. No after-RPC step is defined here, so the cache is never touched on this path.
 */
package com.alibaba.wukong.im.conversation;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Member;

import java.util.List;
import java.util.concurrent.Executor;

import unnamed.RpcTask;

class ConversationServiceImpl$4 extends RpcTask<Void, List<Member>> {
    final ConversationServiceImpl this$0;
    final int val$cursor;
    final int val$count;
    final String val$conversationId;

    ConversationServiceImpl$4(ConversationServiceImpl conversationserviceimpl, Callback callback, boolean needBeforeRpc, boolean needAfterRpc, Executor executor, String conversationId, int cursor, int count)
    {
        super(callback, needBeforeRpc, needAfterRpc, executor);
        this$0 = conversationserviceimpl;
        val$conversationId = conversationId;
        val$cursor = cursor;
        val$count = count;
    }

    public void onExecuteRpc(Void arg, Callback callback)
    {
        executeListMembers(arg, callback);
    }

    public void executeListMembers(Void arg, Callback callback)
    {
        // The cursor is the createAt value given to listMembers.
        this$0.mConversationRpc.listMembers2(val$conversationId, Integer.valueOf(val$cursor), Integer.valueOf(val$count), callback);
    }
}
