/*
 * Lets the Dagger runtime build the MessageCache singleton. attach resolves three bindings,
 * getDependencies splits them into the constructor dependency and the two field dependencies, and
 * get constructs the cache with the context and then injects mMessageDs and mConversationCache.
 * Both fields are still null while the constructor runs, so the constructor can use only the
 * context.
 */
package com.alibaba.wukong.im.message;

import dagger.internal.Binding;
import dagger.internal.Linker;

import android.content.Context;

import com.alibaba.wukong.im.conversation.ConversationCache;

import java.util.Set;

import javax.inject.Provider;

public final class MessageCache$$InjectAdapter extends Binding<MessageCache>
        implements dagger.MembersInjector<MessageCache>, Provider<MessageCache> {
    private Binding<Context> contextBinding;

    private Binding<MessageDs> messageDsBinding;

    private Binding<ConversationCache> conversationCacheBinding;

    public MessageCache$$InjectAdapter() {
        super("com.alibaba.wukong.im.message.MessageCache",
                "members/com.alibaba.wukong.im.message.MessageCache", true, MessageCache.class);
    }

    @Override@SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        // The key carries the @Named("wukongim") qualifier, so only a Context bound under that
        // name satisfies it.
        contextBinding = (Binding<Context>) linker.requestBinding(
                "@javax.inject.Named(value=wukongim)/android.content.Context", MessageCache.class,
                getClass().getClassLoader());
        messageDsBinding = (Binding<MessageDs>) linker.requestBinding(
                "com.alibaba.wukong.im.message.MessageDs", MessageCache.class,
                getClass().getClassLoader());
        conversationCacheBinding = (Binding<ConversationCache>) linker.requestBinding(
                "com.alibaba.wukong.im.conversation.ConversationCache", MessageCache.class,
                getClass().getClassLoader());
    }

    @Override@SuppressWarnings("unchecked")
    public void getDependencies(Set getBindings, Set injectMembersBindings) {
        // The context goes in getBindings because get() passes it to the constructor; the other
        // two bindings are needed only by injectMembers.
        getBindings.add(contextBinding);
        injectMembersBindings.add(messageDsBinding);
        injectMembersBindings.add(conversationCacheBinding);
    }

    @Override
    public MessageCache get() {
        MessageCache result = new MessageCache(contextBinding.get());
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(MessageCache object) {
        object.mMessageDs = messageDsBinding.get();
        object.mConversationCache = conversationCacheBinding.get();
    }
}
