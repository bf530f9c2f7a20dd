/*
 * Delivers a conversation list read from the cache to the callback as a success; notifyListResult
 * posts it to the main thread, and only when the callback is not null.
 */
package com.alibaba.wukong.im.conversation;

import com.alibaba.wukong.Callback;

import java.util.List;

class ConversationServiceImpl$6 implements Runnable {
    final ConversationServiceImpl this$0;
    final Callback val$callback;
    final List val$conversations;

    ConversationServiceImpl$6(ConversationServiceImpl conversationserviceimpl, Callback callback, List conversations)
    {
        super();
        this$0 = conversationserviceimpl;
        val$callback = callback;
        val$conversations = conversations;
    }

    public void run()
    {
        val$callback.onSuccess(val$conversations);
    }
}
