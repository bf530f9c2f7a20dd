/*
 * Supplies the shared ConversationInfoUpdater. attach resolves the AccountManager registered under
 * the IMContext key, the conversation cache, the conversation RPC client and the EventPoster. The
 * binding is a singleton, so every handler that asks for the updater shares one instance. No
 * superclass members binding is requested, so injectMembers only sets the four fields of the
 * updater itself.
 */
package com.alibaba.wukong.im.push.handler;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import com.alibaba.wukong.im.conversation.ConversationCache;
import com.alibaba.wukong.im.conversation.ConversationRpc;

import java.util.Set;

import javax.inject.Provider;

import unnamed.EventPoster;
import unnamed.AccountManager;

/**
 * A {@link Binding} implementation for {@link com.alibaba.wukong.im.push.handler.ConversationInfoUpdater}.
 */
public final class ConversationInfoUpdater$$InjectAdapter extends Binding<ConversationInfoUpdater> implements MembersInjector<ConversationInfoUpdater>, Provider<ConversationInfoUpdater> {
  private Binding<AccountManager> imContextBinding;
  private Binding<ConversationCache> conversationCacheBinding;
  private Binding<ConversationRpc> conversationRpcBinding;
  private Binding<EventPoster> eventPosterBinding;

  public ConversationInfoUpdater$$InjectAdapter() {
    // true makes this a singleton binding, matching the @Singleton on ConversationInfoUpdater.
    super("com.alibaba.wukong.im.push.handler.ConversationInfoUpdater", "members/com.alibaba.wukong.im.push.handler.ConversationInfoUpdater", true, ConversationInfoUpdater.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    imContextBinding = (Binding<AccountManager>) linker.requestBinding("com.alibaba.wukong.im.context.IMContext", ConversationInfoUpdater.class, getClass().getClassLoader());
    conversationCacheBinding = (Binding<ConversationCache>) linker.requestBinding("com.alibaba.wukong.im.conversation.ConversationCache", ConversationInfoUpdater.class, getClass().getClassLoader());
    conversationRpcBinding = (Binding<ConversationRpc>) linker.requestBinding("com.alibaba.wukong.im.conversation.ConversationRpc", ConversationInfoUpdater.class, getClass().getClassLoader());
    eventPosterBinding = (Binding<EventPoster>) linker.requestBinding("com.alibaba.wukong.im.base.EventPoster", ConversationInfoUpdater.class, getClass().getClassLoader());
  }

  /**
   * Only field dependencies are reported, because the constructor used by get takes no arguments.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(imContextBinding);
    injectMembersBindings.add(conversationCacheBinding);
    injectMembersBindings.add(conversationRpcBinding);
    injectMembersBindings.add(eventPosterBinding);
  }

  @Override
  public ConversationInfoUpdater get() {
    // This uses the implicit constructor. With the singleton flag set, the graph keeps this first
    // result for later requests.
    ConversationInfoUpdater result = new ConversationInfoUpdater();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ConversationInfoUpdater object) {
    object.mIMContext = imContextBinding.get();
    object.mConversationCache = conversationCacheBinding.get();
    object.mConversationRpc = conversationRpcBinding.get();
    object.mEventPoster = eventPosterBinding.get();
  }
}
