/*
 * Keeps one injected instance of each push handler, grouped into message, notification and
 * connection handlers, so that building this single object through the dependency graph also
 * builds and wires all nine handlers.
 */
package com.alibaba.wukong.im.push;

import com.alibaba.wukong.im.push.handler.CloudSettingHandler;
import com.alibaba.wukong.im.push.handler.CommonNotifyHandler;
import com.alibaba.wukong.im.push.handler.ConversationNotifyHandler;
import com.alibaba.wukong.im.push.handler.ConversationPrivateHandler;
import com.alibaba.wukong.im.push.handler.MessageHandler;
import com.alibaba.wukong.im.push.handler.MessagePrivateTagHandler;
import com.alibaba.wukong.im.push.handler.MessageReceiverStatusHandler;
import com.alibaba.wukong.im.push.handler.MessageSenderStatusHandler;
import com.alibaba.wukong.im.push.handler.ReconnectHandler;

import javax.inject.Inject;
import javax.inject.Singleton;

/*
 * Holds the push handler instances injected by dagger.
 */
@Singleton
public class IMPush {

    /**
     * Protected rather than public: the adapter in this package can still call it, while code
     * elsewhere must get the instance from the graph or through a subclass.
     */
    protected IMPush() {
    }

    /* message */
    @Inject protected MessageHandler mMessageHandler;
    /**
     * These fields are protected, not private, because the adapter in the same package assigns
     * them directly.
     */
    @Inject protected MessageSenderStatusHandler mMessageSenderStatusHandler;
    @Inject protected MessageReceiverStatusHandler mMessageReceiverStatusHandler;

    /* notify */
    @Inject protected CommonNotifyHandler mCommonNotifyHandler;
    @Inject protected ConversationNotifyHandler mConversationNotifyHandler;
    @Inject protected ConversationPrivateHandler mConversationPrivateHandler;
    @Inject protected MessagePrivateTagHandler messagePrivateTagHandler;
    @Inject protected CloudSettingHandler mCloudSettingHandler;

    /* connection */
    @Inject protected ReconnectHandler mReconnectHandler;
}
