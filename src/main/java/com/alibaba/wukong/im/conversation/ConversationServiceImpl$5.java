/*
 * Reads the total unread count from the conversation cache, honouring excludeMuted, on whatever
 * thread runs it, then posts the value to the main thread for the callback. The service runs it on
 * the account's executor, so the cache read stays off the main thread.
 */
package com.alibaba.wukong.im.conversation;

import com.alibaba.wukong.Callback;

import unnamed.MainThread;

class ConversationServiceImpl$5 implements Runnable {
    final ConversationServiceImpl this$0;
    final boolean val$excludeMuted;
    final Callback val$callback;

    ConversationServiceImpl$5(ConversationServiceImpl conversationserviceimpl, boolean excludeMuted, Callback callback)
    {
        super();
        this$0 = conversationserviceimpl;
        val$excludeMuted = excludeMuted;
        val$callback = callback;
    }

    public void run()
    {
        final int totalUnreadCount = this$0.mConversationCache.getTotalUnreadCount(val$excludeMuted);
        MainThread.runOnMainThread(new ConversationServiceImpl$5$1(this, totalUnreadCount));
    }
}
