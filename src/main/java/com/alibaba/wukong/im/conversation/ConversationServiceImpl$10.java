/*
 * Runnable that reports PARAMETER_ERR with code 101002 to the callback when removeConversations
 * gets a null or empty id array; the service posts it to the main thread.
 */
package com.alibaba.wukong.im.conversation;

import com.alibaba.wukong.Callback;

class ConversationServiceImpl$10 implements Runnable
{
    final ConversationServiceImpl this$0;
    final Callback val$callback;

    ConversationServiceImpl$10(ConversationServiceImpl conversationserviceimpl, Callback callback)
    {
        super();
        this$0 = conversationserviceimpl;
        val$callback = callback;
    }

    public void run()
    {
        val$callback.onException("101002", "PARAMETER_ERR:  invalid conversationIds");
    }
}
