/*
 * Declares where the IM object graph gets its core services: a caller-supplied Context under the
 * wukongim name, the shared AuthService and DBManager instances, and the conversation,
 * message-builder and user interfaces bound to their implementation classes.
 * IMModule$$ModuleAdapter exposes these methods to the graph as bindings that call them.
 */
package com.alibaba.wukong.im.context;

import dagger.Module;
import dagger.Provides;

import android.content.Context;

import com.alibaba.bee.DBManager;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.MessageBuilder;
import com.alibaba.wukong.im.UserService;
import com.alibaba.wukong.im.cloud.CloudSettingPref;
import com.alibaba.wukong.im.conversation.ConversationImpl;
import com.alibaba.wukong.im.conversation.ConversationServiceImpl;
import com.alibaba.wukong.im.message.MessageBuilderImpl;
import com.alibaba.wukong.im.message.MessageImpl;
import com.alibaba.wukong.im.user.UserServiceImpl;

import javax.inject.Named;
import javax.inject.Singleton;

@Module(
        injects = {
                AuthService.class,
                ConversationService.class,
                DBManager.class,
                MessageBuilder.class,
                UserService.class,
        },
        staticInjections = {
                IMEngine.class,
                CloudSettingPref.class,
                ConversationImpl.class,
                MessageImpl.class,
        }

)
public class IMModule {

    // Stored at construction and handed out unchanged, so one IMModule serves exactly one Context.
    private Context mContext;

    public IMModule(Context context) {
        mContext = context;
    }

    @Provides
    @Named("wukongim")
    Context provideContext() {
        return mContext;
    }

    @Provides
    @Singleton
    AuthService provideAuth() {
        return AuthService.getInstance();
    }

    @Provides
    @Singleton
    DBManager provideDBManager() {
        return DBManager.getInstance();
    }

    @Provides
    @Singleton
    ConversationService provideConversationService(ConversationServiceImpl conversationService){
        // The graph supplies the parameter from the ConversationServiceImpl binding, and the
        // method only narrows it to the interface; the two methods below do the same for their
        // types.
        return conversationService;
    }

    @Provides
    @Singleton
    MessageBuilder provideMessageBuilder(MessageBuilderImpl messageBuilder){
        return messageBuilder;
    }

    @Provides
    @Singleton
    UserService provideUserService(UserServiceImpl userService){
        return userService;
    }

}
