/*
 * Passes a conversation found in the cache to the user's callback; the outer task posts it to the
 * main thread, so no RPC is made for it.
 */
package com.alibaba.wukong.im.conversation;

class ConversationServiceImpl$9$1 implements Runnable {
    final ConversationServiceImpl$9 this$1;
    final ConversationImpl val$conversation;

    ConversationServiceImpl$9$1(ConversationServiceImpl$9 conversationserviceimpl$9, ConversationImpl conversationimpl)
    {
        super();
        this$1 = conversationserviceimpl$9;
        val$conversation = conversationimpl;
    }

    public void run()
    {
        this$1.val$userCallback.onSuccess(val$conversation);
    }
}
