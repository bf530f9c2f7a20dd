/*
 * Hands the unread total computed by the outer task to that task's callback; it is posted to the
 * main thread so the callback runs there.
 */
package com.alibaba.wukong.im.conversation;

class ConversationServiceImpl$5$1 implements Runnable {
    final ConversationServiceImpl$5 this$1;
    final int val$totalUnreadCount;

    ConversationServiceImpl$5$1(ConversationServiceImpl$5 conversationserviceimpl$5, int totalUnreadCount)
    {
        super();
        this$1 = conversationserviceimpl$5;
        val$totalUnreadCount = totalUnreadCount;
    }

    public void run()
    {
        this$1.val$callback.onSuccess(val$totalUnreadCount);
    }
}
