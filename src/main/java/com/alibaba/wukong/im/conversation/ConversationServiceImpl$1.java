/*
 * Creates a conversation as an RPC task with an after-RPC step. Type 1 is served locally by
 * getOrCreateConversation from the first open id and answered straight through the callback. Any
 * other type is sent to the server as a group creation carrying the system message. onAfterRpc
 * then saves the returned conversation and posts an added or updated event, depending on what the
 * cache reports.
 */
package com.alibaba.wukong.im.conversation;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.idl.im.models.CreateConversationModel;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.message.MessageImpl;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import unnamed.MessageConverter;
import unnamed.RpcTask;

class ConversationServiceImpl$1 extends RpcTask<Void, ConversationImpl> {
    final ConversationServiceImpl this$0;
    final List val$memberList;
    final Message val$message;
    final Map val$extension;
    final int val$type;
    final long val$tag;
    final Long[] val$openIds;
    final String val$title;
    final String val$icon;

    /**
     * The trailing arguments hold the caller's request so the task can run later on the executor.
     */
    ConversationServiceImpl$1(ConversationServiceImpl conversationserviceimpl, Callback callback, boolean needBeforeRpc, boolean needAfterRpc, Executor executor, int type, Long openIds[], long tag, Map extension, Message message, List memberList, String title, String icon)
    {
        super(callback, needBeforeRpc, needAfterRpc, executor);
        this$0 = conversationserviceimpl;
        val$type = type;
        val$openIds = openIds;
        val$tag = tag;
        val$extension = extension;
        val$message = message;
        val$memberList = memberList;
        val$title = title;
        val$icon = icon;
    }

    public void onExecuteRpc(Void arg, Callback callback)
    {
        executeCreate(arg, callback);
    }

    public void executeCreate(Void arg, Callback callback)
    {
        // type 1: single chat resolved locally from the peer's open id
        if(val$type == 1)
        {
            // Only openIds[0] is read and further ids are ignored in this branch. For example,
            // with self id 7 and openIds {42}, the lookup uses the id "7:42".
            if(null == val$openIds || val$openIds.length == 0 || null == val$openIds[0])
            {
                callback.onException("101002", "PARAMETER_ERR: openid is null");
                return;
            }
            ConversationImpl conversationimpl = this$0.getOrCreateConversation(this$0.mIMContext.getOpenId(), val$openIds[0].longValue(), val$tag, val$extension);
            if(null == conversationimpl)
            {
                callback.onException("101002", "PARAMETER_ERR:  openid is err");
                return;
            } else
            {
                callback.onSuccess(conversationimpl);
                return;
            }
        }
        ((MessageImpl)val$message).creatorType = Message.CreatorType.SYSTEM;
        // Every type other than 1 is sent as model type 2, and the full member list goes to the
        // server, not only the first id.
        CreateConversationModel model = new CreateConversationModel();
        model.openIds = val$memberList;
        model.title = val$title;
        model.icon = val$icon;
        model.type = 2;
        model.tag = val$tag;
        model.extension = val$extension;
        // The message marked as system-created above is converted together with the current user's
        // nickname.
        this$0.mConversationRpc.createConversation(model, MessageConverter.toSendModel((MessageImpl)val$message, this$0.mIMContext.getNickname()), callback);
    }

    public unnamed.RpcTask.RpcResult onAfterRpc(unnamed.RpcTask.RpcResult rpcresult)
    {
        if(rpcresult.success && rpcresult.data != null)
        {
            // The saveConversation result picks the event. 2 posts CONVERSATION_ADDED with the
            // server object, 1 posts CONVERSATION_UPDATED with the cached copy re-read by id, and
            // any other value posts nothing. The result is returned unchanged in every case.
            int saveResult = this$0.mConversationCache.saveConversation((ConversationImpl)rpcresult.data);
            if(saveResult == 2)
                this$0.mEventPoster.post("com.alibaba.wukong.CONVERSATION_ADDED", (Conversation)rpcresult.data, "app");
            else
            if(saveResult == 1)
                this$0.mEventPoster.post("com.alibaba.wukong.CONVERSATION_UPDATED", this$0.mConversationCache.findConversation(((ConversationImpl)rpcresult.data).conversationId), "app");
        }
        return rpcresult;
    }
}
