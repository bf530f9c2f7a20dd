/*
 * Dagger 1 binding that builds ConversationPrivateUpdater and fills its four injected fields. The
 * linker calls attach first to resolve one binding per dependency, and getDependencies then
 * reports those bindings. get builds the object with the no-arg constructor and passes it to
 * injectMembers, which copies each dependency into its field. attach has to run before get or
 * injectMembers, because every binding field stays null until then.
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
 * A class that provides how to inject its class fields.
 * 
 */
public final class ConversationPrivateUpdater$$InjectAdapter extends Binding<ConversationPrivateUpdater> implements Provider<ConversationPrivateUpdater>, MembersInjector<ConversationPrivateUpdater> {
  private Binding<AccountManager> imContextBinding;
  private Binding<ConversationCache> conversationCacheBinding;
  private Binding<ConversationRpc> conversationRpcBinding;
  private Binding<EventPoster> eventPosterBinding;

  public ConversationPrivateUpdater$$InjectAdapter() {
    // The true singleton flag matches the @Singleton on ConversationPrivateUpdater, so the linker
    // keeps one instance; the second string is the key used for members injection.
    super("com.alibaba.wukong.im.push.handler.ConversationPrivateUpdater", "members/com.alibaba.wukong.im.push.handler.ConversationPrivateUpdater", true, ConversationPrivateUpdater.class);
  }

  // Links all the objects we need to inject.
  @Override
  public void attach(Linker linker) {
    // mIMContext is filled from whatever is bound to the key
    // com.alibaba.wukong.im.context.IMContext, not from a key named after AccountManager.
    imContextBinding = (Binding<AccountManager>) linker.requestBinding("com.alibaba.wukong.im.context.IMContext", ConversationPrivateUpdater.class, this.getClass().getClassLoader());
    conversationCacheBinding = (Binding<ConversationCache>) linker.requestBinding("com.alibaba.wukong.im.conversation.ConversationCache", ConversationPrivateUpdater.class, this.getClass().getClassLoader());
    conversationRpcBinding = (Binding<ConversationRpc>) linker.requestBinding("com.alibaba.wukong.im.conversation.ConversationRpc", ConversationPrivateUpdater.class, this.getClass().getClassLoader());
    eventPosterBinding = (Binding<EventPoster>) linker.requestBinding("com.alibaba.wukong.im.base.EventPoster", ConversationPrivateUpdater.class, this.getClass().getClassLoader());
  }

  // we need to tell linker we need those fields to be injected.
  @Override
  public void getDependencies(Set getBindings, Set injectMembersBindings) {
    // All four go into the members-injection set and none into getBindings, because the
    // constructor takes no arguments and only fields are injected.
    injectMembersBindings.add(imContextBinding);
    injectMembersBindings.add(conversationCacheBinding);
    injectMembersBindings.add(conversationRpcBinding);
    injectMembersBindings.add(eventPosterBinding);
  }

  // Here, we provide the injected object.
  @Override
  public ConversationPrivateUpdater get() {
    ConversationPrivateUpdater result = new ConversationPrivateUpdater();
    injectMembers(result);
    return result;
  }

  // Finally, we inject those fields required.
  @Override
  public void injectMembers(ConversationPrivateUpdater object) {
    // The protected fields can be assigned directly because this adapter is in the same package as
    // ConversationPrivateUpdater.
    object.mIMContext = imContextBinding.get();
    object.mConversationCache = conversationCacheBinding.get();
    object.mConversationRpc = conversationRpcBinding.get();
    object.mEventPoster = eventPosterBinding.get();
  }
}
