/*
 * Lists conversations, choosing between the local cache and the server from per-user counters kept
 * in PrefsTools. The counters record the limit last loaded from the server, one for all
 * conversations and one for group conversations. A cache hit answers the user's callback directly
 * through notifyListResult. A server call goes through the task's wrapped callback and onAfterRpc,
 * which merges the results into the cache and records the new limit.
 */
package com.alibaba.wukong.im.conversation;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;

import java.util.List;
import java.util.concurrent.Executor;

import unnamed.RpcTask;

class ConversationServiceImpl$7 extends RpcTask<Void, List<ConversationImpl>> {
    final ConversationServiceImpl this$0;
    final int val$finalLimit;
    final int val$type;
    final Callback val$callback;

    ConversationServiceImpl$7(ConversationServiceImpl conversationserviceimpl, Callback callback, boolean needBeforeRpc, boolean needAfterRpc, Executor executor, int type, int finalLimit, Callback userCallback)
    {
        super(callback, needBeforeRpc, needAfterRpc, executor);
        this$0 = conversationserviceimpl;
        val$type = type;
        val$finalLimit = finalLimit;
        val$callback = userCallback;
    }

    public void onExecuteRpc(Void arg, Callback callback)
    {
        executeListConversations(arg, callback);
    }

    public void executeListConversations(Void arg, Callback callback)
    {
        // number of conversations already loaded from the server into the local cache
        int loaded = this$0.mPrefsTools.getInt("CONVERSATION_LOADED" + this$0.mIMContext.getOpenId(), 0);
        if(val$type == 2)
        {
            // Type 2 goes to the server unless a full load was recorded (2147483646, the value
            // listConversations uses for no limit) or the group counter already reaches the limit.
            // For example, a limit of 20 with 10 groups loaded fetches from the server.
            if(loaded != 2147483646 && this$0.mPrefsTools.getInt("GROUP_CONVERSATION_LOADED" + this$0.mIMContext.getOpenId(), 0) < val$finalLimit)
            {
                this$0.mConversationRpc.listGroupConversations(Long.valueOf(0L), val$finalLimit, callback);
            } else
            {
                List<Conversation> conversations = this$0.mConversationCache.listUnreadConversations(val$finalLimit);
                // A null or empty cache result still falls back to the server.
                if(conversations != null && !conversations.isEmpty())
                    this$0.notifyListResult(conversations, val$callback);
                else
                    this$0.mConversationRpc.listGroupConversations(Long.valueOf(0L), val$finalLimit, callback);
            }
        } else
        if(loaded >= val$finalLimit)
        {
            // Other types trust the cache once the recorded limit reaches the request. Loaded 20
            // with limit 10 reads at most 10 from the cache, while loaded 10 with limit 20 goes to
            // the server.
            List<Conversation> conversations = this$0.mConversationCache.listConversations(val$finalLimit);
            if(conversations != null && !conversations.isEmpty())
                this$0.notifyListResult(conversations, val$callback);
            else
                this$0.mConversationRpc.listConversations2(Long.valueOf(0L), val$finalLimit, callback);
        } else
        {
            this$0.mConversationRpc.listConversations2(Long.valueOf(0L), val$finalLimit, callback);
        }
    }

    public unnamed.RpcTask.RpcResult onAfterRpc(unnamed.RpcTask.RpcResult rpcresult)
    {
        if(rpcresult.success && rpcresult.data != null)
        {
            List updates = this$0.updateConversations((List)rpcresult.data);
            if(updates != null)
            {
                // The counter is updated only when the merge returns a list; a null merge leaves
                // the next call going to the server again.
                rpcresult.data = updates;
                if(val$type == 2)
                    this$0.mPrefsTools.putInt("GROUP_CONVERSATION_LOADED" + this$0.mIMContext.getOpenId(), val$finalLimit);
                else
                    this$0.mPrefsTools.putInt("CONVERSATION_LOADED" + this$0.mIMContext.getOpenId(), val$finalLimit);
            }
        }
        return rpcresult;
    }
}
