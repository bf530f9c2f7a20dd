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

    ConversationServiceImpl$4(ConversationServiceImpl conversationserviceimpl, Callback callback, boolean flag, boolean flag1, Executor executor, String s, int i, int j)
    {
        super(callback, flag, flag1, executor);
        this$0 = conversationserviceimpl;
        val$conversationId = s;
        val$cursor = i;
        val$count = j;
    }

    public void onExecuteRpc(Void void1, Callback callback)
    {
        executeListMembers(void1, callback);
    }

    /**
     * Fetches one page of members with the cursor and count passed in unchanged. This task does
     * not override onAfterRpc, so nothing here caches the returned members.
     */
    public void executeListMembers(Void void1, Callback callback)
    {
        this$0.mConversationRpc.listMembers2(val$conversationId, Integer.valueOf(val$cursor), Integer.valueOf(val$count), callback);
    }
}
