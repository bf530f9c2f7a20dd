/*
 * Dagger static injection for ConversationImpl. attach asks the Linker for six bindings, each
 * looked up by a string key, with ConversationImpl as the requesting class and this class's
 * loader. inject then copies each binding's value into the matching static field of
 * ConversationImpl. attach must run before inject, since inject reads the fields that attach sets.
 */
package com.alibaba.wukong.im.conversation;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.StaticInjection;

import com.alibaba.wukong.im.message.MessageCache;
import com.alibaba.wukong.im.message.MessageRpc;

import unnamed.AccountManager;
import unnamed.EventPoster;

/**
 * Fills ConversationImpl's static dependencies under the keys their providers are registered with.
 */
public final class ConversationImpl$$StaticInjection extends StaticInjection {

  /**
   * Held between attach and inject; each stays null until attach runs.
   */
  private Binding<AccountManager> imContextBinding;
  private Binding<ConversationCache> conversationCacheBinding;
  private Binding<ConversationRpc> conversationRpcBinding;
  private Binding<MessageCache> messageCacheBinding;
  private Binding<MessageRpc> messageRpcBinding;
  private Binding<EventPoster> posterBinding;

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // The binding is cast unchecked to the field's type; the string key, not the field type,
    // decides which provider is found.
    imContextBinding = (Binding<AccountManager>) linker.requestBinding("com.alibaba.wukong.im.context.IMContext", ConversationImpl.class, getClass().getClassLoader());
    conversationCacheBinding = (Binding<ConversationCache>) linker.requestBinding("com.alibaba.wukong.im.conversation.ConversationCache", ConversationImpl.class, getClass().getClassLoader());
    conversationRpcBinding = (Binding<ConversationRpc>) linker.requestBinding("com.alibaba.wukong.im.conversation.ConversationRpc", ConversationImpl.class, getClass().getClassLoader());
    messageCacheBinding = (Binding<MessageCache>) linker.requestBinding("com.alibaba.wukong.im.message.MessageCache", ConversationImpl.class, getClass().getClassLoader());
    messageRpcBinding = (Binding<MessageRpc>) linker.requestBinding("com.alibaba.wukong.im.message.MessageRpc", ConversationImpl.class, getClass().getClassLoader());
    posterBinding = (Binding<EventPoster>) linker.requestBinding("com.alibaba.wukong.im.base.EventPoster", ConversationImpl.class, getClass().getClassLoader());
  }

  @Override
  public void inject() {
    // Writes the statics shared by every ConversationImpl, so any later call overwrites the
    // collaborators for all instances at once.
    ConversationImpl.sIMContext = imContextBinding.get();
    ConversationImpl.sConversationCache = conversationCacheBinding.get();
    ConversationImpl.sConversationRpc = conversationRpcBinding.get();
    ConversationImpl.sMessageCache = messageCacheBinding.get();
    ConversationImpl.sMessageRpc = messageRpcBinding.get();
    ConversationImpl.sEventPoster = posterBinding.get();
  }
}
