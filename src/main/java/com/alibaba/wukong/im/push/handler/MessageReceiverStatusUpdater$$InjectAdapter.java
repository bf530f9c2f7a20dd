/*
 * Dagger 1 binding for MessageReceiverStatusUpdater. attach asks the Linker for the five services
 * the updater uses, and getDependencies lists them as members-injection dependencies. get builds
 * the updater with its no-argument constructor before injectMembers assigns each field. Calling
 * get or injectMembers before attach dereferences null binding fields.
 */
package com.alibaba.wukong.im.push.handler;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import com.alibaba.wukong.im.conversation.ConversationCache;
import com.alibaba.wukong.im.conversation.ConversationRpc;
import com.alibaba.wukong.im.message.MessageCache;

import java.util.Set;

import javax.inject.Provider;

import unnamed.EventPoster;
import unnamed.AccountManager;

public final class MessageReceiverStatusUpdater$$InjectAdapter extends Binding<MessageReceiverStatusUpdater> implements MembersInjector<MessageReceiverStatusUpdater>, Provider<MessageReceiverStatusUpdater> {
  private Binding<MessageCache> messageCacheBinding;
  /**
   * Looked up under the IMContext class-name key and cast to AccountManager to match the type of
   * the updater's mIMContext field.
   */
  private Binding<AccountManager> imContextBinding;
  private Binding<EventPoster> eventPosterBinding;
  private Binding<ConversationCache> conversationCacheBinding;
  private Binding<ConversationRpc> conversationRpcBinding;

  public MessageReceiverStatusUpdater$$InjectAdapter() {
    // Passing true as the third argument registers a singleton binding, so one shared updater
    // serves every caller, such as the read-status handler.
    super("com.alibaba.wukong.im.push.handler.MessageReceiverStatusUpdater", "members/com.alibaba.wukong.im.push.handler.MessageReceiverStatusUpdater", true, MessageReceiverStatusUpdater.class);
  }

  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // Each request names the dependency's key, the requiring class for error reports, and the
    // class loader used to find that key's adapter.
    messageCacheBinding = (Binding<MessageCache>) linker.requestBinding("com.alibaba.wukong.im.message.MessageCache", MessageReceiverStatusUpdater.class, getClass().getClassLoader());
    imContextBinding = (Binding<AccountManager>) linker.requestBinding("com.alibaba.wukong.im.context.IMContext", MessageReceiverStatusUpdater.class, getClass().getClassLoader());
    eventPosterBinding = (Binding<EventPoster>) linker.requestBinding("com.alibaba.wukong.im.base.EventPoster", MessageReceiverStatusUpdater.class, getClass().getClassLoader());
    conversationCacheBinding = (Binding<ConversationCache>) linker.requestBinding("com.alibaba.wukong.im.conversation.ConversationCache", MessageReceiverStatusUpdater.class, getClass().getClassLoader());
    conversationRpcBinding = (Binding<ConversationRpc>) linker.requestBinding("com.alibaba.wukong.im.conversation.ConversationRpc", MessageReceiverStatusUpdater.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // getBindings stays empty because the updater's constructor takes no parameters.
    injectMembersBindings.add(messageCacheBinding);
    injectMembersBindings.add(imContextBinding);
    injectMembersBindings.add(eventPosterBinding);
    injectMembersBindings.add(conversationCacheBinding);
    injectMembersBindings.add(conversationRpcBinding);
  }

  @Override
  public MessageReceiverStatusUpdater get() {
    MessageReceiverStatusUpdater result = new MessageReceiverStatusUpdater();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(MessageReceiverStatusUpdater object) {
    // Fields are written directly, so they must stay non-private and in this package.
    object.mMessageCache = messageCacheBinding.get();
    object.mIMContext = imContextBinding.get();
    object.mEventPoster = eventPosterBinding.get();
    object.mConversationCache = conversationCacheBinding.get();
    object.mConversationRpc = conversationRpcBinding.get();
  }
}
