/*
 * Builds MessageRpc objects for the Dagger 1 object graph by creating the instance and then
 * filling its three injected fields from bindings the linker resolves. The linker must call attach
 * first, because get and injectMembers read the binding fields that attach sets. The graph learns
 * what must be linked through getDependencies.
 */
package com.alibaba.wukong.im.message;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import com.alibaba.wukong.im.conversation.ConversationCache;
import com.alibaba.wukong.im.user.UserConverter;

import java.util.Set;

import javax.inject.Provider;

import unnamed.AccountManager;

/**
 * This class is responsible for dependency-injection. It creates instances of objects and links
 * them together according to the binding instructions issued by the injector.
 */
public final class MessageRpc$$InjectAdapter extends Binding<MessageRpc> implements
        MembersInjector<MessageRpc>, Provider<MessageRpc> {

    /**
     * Requested under the key "com.alibaba.wukong.im.context.IMContext" in attach and assigned to
     * MessageRpc.mIMContext.
     */
    private Binding<AccountManager> imContextBinding;

    private Binding<UserConverter> userConverterBinding;

    private Binding<ConversationCache> conversationCacheBinding;

    public MessageRpc$$InjectAdapter() {
        // Passes the provide key, the members key, a true singleton flag and MessageRpc.class as
        // the object that requires these bindings.
        super(
                "com.alibaba.wukong.im.message.MessageRpc",
                "members/com.alibaba.wukong.im.message.MessageRpc",
                true,
                MessageRpc.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        userConverterBinding = (Binding<UserConverter>) linker.requestBinding("com.alibaba.wukong.im.user.UserConverter",
                MessageRpc.class,
                getClass().getClassLoader());
        imContextBinding = (Binding<AccountManager>) linker.requestBinding("com.alibaba.wukong.im.context.IMContext",
                MessageRpc.class,
                getClass().getClassLoader());

        conversationCacheBinding = (Binding<ConversationCache>) linker.requestBinding("com.alibaba.wukong.im.conversation.ConversationCache",
                MessageRpc.class,
                getClass().getClassLoader());
    }

    /**
     * All three bindings go into the members set and none into the get set, because get calls a
     * no-argument constructor and needs only field injection.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(userConverterBinding);
        injectMembersBindings.add(imContextBinding);
        injectMembersBindings.add(conversationCacheBinding);
    }

    /**
     * A new object is built on each call here, and the singleton flag passed to the constructor
     * decides whether the graph reuses it.
     */
    @Override
    public MessageRpc get() {
        MessageRpc result = new MessageRpc();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(MessageRpc object) {
        object.mUserConverter = userConverterBinding.get();
        object.mIMContext = imContextBinding.get();
        object.mConversationCache = conversationCacheBinding.get();
    }

}
