/*
 * Dagger 1 binding that builds and fills a MessagePrivateTagUpdater. attach resolves one binding
 * per injected dependency through the Linker, and getDependencies reports them all as
 * members-injection dependencies. get creates the object with its no-argument constructor, then
 * sets its five fields through injectMembers. attach must run before get or injectMembers, because
 * until then every binding field is null.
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

public final class MessagePrivateTagUpdater$$InjectAdapter extends Binding<MessagePrivateTagUpdater> implements MembersInjector<MessagePrivateTagUpdater>, Provider<MessagePrivateTagUpdater> {
  /**
   * Resolved under the IMContext class-name key and cast to AccountManager; it fills the updater's
   * mIMContext field.
   */
  private Binding<AccountManager> imContextBinding;
  private Binding<MessageCache> messageCacheBinding;
  private Binding<EventPoster> eventPosterBinding;
  private Binding<ConversationCache> conversationCacheBinding;
  private Binding<ConversationRpc> conversationRpcBinding;

  public MessagePrivateTagUpdater$$InjectAdapter() {
    // The third argument marks the binding as a singleton, matching the @Singleton annotation on
    // the class, so the linker keeps one instance. The last argument records which class requires
    // it.
    super("com.alibaba.wukong.im.push.handler.MessagePrivateTagUpdater", "members/com.alibaba.wukong.im.push.handler.MessagePrivateTagUpdater", true, MessagePrivateTagUpdater.class);
  }

  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    imContextBinding = (Binding<AccountManager>) linker.requestBinding("com.alibaba.wukong.im.context.IMContext", MessagePrivateTagUpdater.class, getClass().getClassLoader());
    messageCacheBinding = (Binding<MessageCache>) linker.requestBinding("com.alibaba.wukong.im.message.MessageCache", MessagePrivateTagUpdater.class, getClass().getClassLoader());
    eventPosterBinding = (Binding<EventPoster>) linker.requestBinding("com.alibaba.wukong.im.base.EventPoster", MessagePrivateTagUpdater.class, getClass().getClassLoader());
    conversationCacheBinding = (Binding<ConversationCache>) linker.requestBinding("com.alibaba.wukong.im.conversation.ConversationCache", MessagePrivateTagUpdater.class, getClass().getClassLoader());
    conversationRpcBinding = (Binding<ConversationRpc>) linker.requestBinding("com.alibaba.wukong.im.conversation.ConversationRpc", MessagePrivateTagUpdater.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Nothing goes into getBindings because the constructor takes no arguments; every dependency
    // arrives through field injection.
    injectMembersBindings.add(imContextBinding);
    injectMembersBindings.add(messageCacheBinding);
    injectMembersBindings.add(eventPosterBinding);
    injectMembersBindings.add(conversationCacheBinding);
    injectMembersBindings.add(conversationRpcBinding);
  }

  @Override
  public MessagePrivateTagUpdater get() {
    MessagePrivateTagUpdater result = new MessagePrivateTagUpdater();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(MessagePrivateTagUpdater object) {
    // Assigns straight to the protected fields, which works because this adapter sits in the same
    // package as the updater.
    object.mIMContext = imContextBinding.get();
    object.mMessageCache = messageCacheBinding.get();
    object.mEventPoster = eventPosterBinding.get();
    object.mConversationCache = conversationCacheBinding.get();
    object.mConversationRpc = conversationRpcBinding.get();
  }
}
