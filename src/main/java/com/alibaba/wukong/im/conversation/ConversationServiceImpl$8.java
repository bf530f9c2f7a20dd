/*
 * Runnable that reports PARAMETER_ERR 101002 to the callback when getConversation gets an empty
 * conversation id; the service posts it to the main thread.
 */
package com.alibaba.wukong.im.conversation;

import com.alibaba.wukong.Callback;

class ConversationServiceImpl$8 implements Runnable {
    final ConversationServiceImpl this$0;
    final Callback val$callback;

    ConversationServiceImpl$8(ConversationServiceImpl conversationserviceimpl, Callback callback)
    {
        super();
        this$0 = conversationserviceimpl;
        val$callback = callback;
    }

    public void run()
    {
        val$callback.onException("101002", "PARAMETER_ERR:  invalid conversationId");
    }
}
