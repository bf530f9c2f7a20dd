/*
 * Builds and fills ConversationServiceImpl instances for a Dagger 1 object graph. The linker first
 * calls attach to resolve the six dependency bindings by key. getDependencies then reports them
 * all as members-injection dependencies. get creates an instance with the no-argument constructor
 * and hands it to injectMembers, which copies one value from each binding into the matching field.
 * The binding fields stay null until attach has run, so get and injectMembers depend on that
 * order.
 */
package com.alibaba.wukong.im.conversation;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import com.alibaba.wukong.im.message.MessageCache;
import com.alibaba.wukong.im.utils.PrefsTools;

import java.util.Set;

import javax.inject.Provider;

import unnamed.EventPoster;
import unnamed.AccountManager;

public final class ConversationServiceImpl$$InjectAdapter extends Binding<ConversationServiceImpl> implements Provider<ConversationServiceImpl>, MembersInjector<ConversationServiceImpl> {
  private Binding<AccountManager> accountManagerBinding;
  private Binding<ConversationRpc> conversationRpcBinding;
  private Binding<ConversationCache> conversationCacheBinding;
  private Binding<MessageCache> messageCacheBinding;
  private Binding<PrefsTools> prefsToolsBinding;
  private Binding<EventPoster> eventPosterBinding;

  public ConversationServiceImpl$$InjectAdapter() {
    // The provide key is the class name and the members key is the same name with the members/
    // prefix. true marks the binding as a singleton, matching the class's @Singleton.
    super("com.alibaba.wukong.im.conversation.ConversationServiceImpl", "members/com.alibaba.wukong.im.conversation.ConversationServiceImpl", true, ConversationServiceImpl.class);
  }

  @Override
  public void attach(Linker linker) {
    // Each request is keyed by a class name, names ConversationServiceImpl as the requester and
    // passes this adapter's class loader.
    accountManagerBinding = (Binding<AccountManager>) linker.requestBinding("com.alibaba.wukong.im.context.IMContext", ConversationServiceImpl.class, getClass().getClassLoader());
    conversationRpcBinding = (Binding<ConversationRpc>) linker.requestBinding("com.alibaba.wukong.im.conversation.ConversationRpc", ConversationServiceImpl.class, getClass().getClassLoader());
    conversationCacheBinding = (Binding<ConversationCache>) linker.requestBinding("com.alibaba.wukong.im.conversation.ConversationCache", ConversationServiceImpl.class, getClass().getClassLoader());
    messageCacheBinding = (Binding<MessageCache>) linker.requestBinding("com.alibaba.wukong.im.message.MessageCache", ConversationServiceImpl.class, getClass().getClassLoader());
    prefsToolsBinding = (Binding<PrefsTools>) linker.requestBinding("com.alibaba.wukong.im.utils.PrefsTools", ConversationServiceImpl.class, getClass().getClassLoader());
    eventPosterBinding = (Binding<EventPoster>) linker.requestBinding("com.alibaba.wukong.im.base.EventPoster", ConversationServiceImpl.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All six go into the members set and none into the get set, because the service receives them
    // through fields rather than through its constructor.
    injectMembersBindings.add(accountManagerBinding);
    injectMembersBindings.add(conversationRpcBinding);
    injectMembersBindings.add(conversationCacheBinding);
    injectMembersBindings.add(messageCacheBinding);
    injectMembersBindings.add(prefsToolsBinding);
    injectMembersBindings.add(eventPosterBinding);
  }

  @Override
  public ConversationServiceImpl get() {
    ConversationServiceImpl result = new ConversationServiceImpl();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ConversationServiceImpl object) {
    // Fields are filled in declaration order, so a binding that throws leaves the later fields
    // unset.
    object.mIMContext = accountManagerBinding.get();
    object.mConversationRpc = conversationRpcBinding.get();
    object.mConversationCache = conversationCacheBinding.get();
    object.mMessageCache = messageCacheBinding.get();
    object.mPrefsTools = prefsToolsBinding.get();
    object.mEventPoster = eventPosterBinding.get();
  }
}
