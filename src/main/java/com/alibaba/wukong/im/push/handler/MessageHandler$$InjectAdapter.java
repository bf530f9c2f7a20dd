/*
 * Dagger 1 binding for MessageHandler. attach resolves six field dependencies plus the members
 * binding of ReceiverMessageHandler, and getDependencies reports all seven as members-injection
 * dependencies. get builds a MessageHandler with its no-arg constructor, then injectMembers sets
 * the subclass fields and lets the supertype binding inject the inherited ones. attach has to run
 * first, since every binding field is null until then.
 */
package com.alibaba.wukong.im.push.handler;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import com.alibaba.wukong.im.conversation.ConversationCache;
import com.alibaba.wukong.im.conversation.ConversationRpc;
import com.alibaba.wukong.im.message.MessageCache;
import com.selrovel.idl.client.push.ReceiverMessageHandler;

import java.util.Set;

import javax.inject.Provider;

import unnamed.EventPoster;
import unnamed.AccountManager;

/**
 * A class that tell producer what to inject.
 * 
 */
public final class MessageHandler$$InjectAdapter extends Binding<MessageHandler> implements Provider<MessageHandler>, MembersInjector<MessageHandler> {
  /**
   * One binding per injected MessageHandler field; handlerBinding stands for the members declared
   * in ReceiverMessageHandler.
   */
  private Binding<ConversationCache> conversationCacheBinding;
  private Binding<MessageCache> messageCacheBinding;
  private Binding<AccountManager> imContextBinding;
  private Binding<EventPoster> eventPosterBinding;
  private Binding<ConversationRpc> conversationRpcBinding;
  private Binding<UserUpdater> userUpdaterBinding;
  private Binding<ReceiverMessageHandler> handlerBinding;

  public MessageHandler$$InjectAdapter() {
    // The false singleton flag means the binding is not scoped, so each get() builds a new
    // MessageHandler.
    super("com.alibaba.wukong.im.push.handler.MessageHandler", "members/com.alibaba.wukong.im.push.handler.MessageHandler", false, MessageHandler.class);
  }

  // Links all the objects we need to inject.
  @Override
  public void attach(Linker linker) {
    conversationCacheBinding = (Binding<ConversationCache>) linker.requestBinding("com.alibaba.wukong.im.conversation.ConversationCache", MessageHandler.class, this.getClass().getClassLoader());
    messageCacheBinding = (Binding<MessageCache>) linker.requestBinding("com.alibaba.wukong.im.message.MessageCache", MessageHandler.class, this.getClass().getClassLoader());
    // Keyed by com.alibaba.wukong.im.context.IMContext although the field type is AccountManager,
    // the same key ConversationPrivateUpdater's adapter uses.
    imContextBinding = (Binding<AccountManager>) linker.requestBinding("com.alibaba.wukong.im.context.IMContext", MessageHandler.class, this.getClass().getClassLoader());
    eventPosterBinding = (Binding<EventPoster>) linker.requestBinding("com.alibaba.wukong.im.base.EventPoster", MessageHandler.class, this.getClass().getClassLoader());
    conversationRpcBinding = (Binding<ConversationRpc>) linker.requestBinding("com.alibaba.wukong.im.conversation.ConversationRpc", MessageHandler.class, this.getClass().getClassLoader());
    userUpdaterBinding = (Binding<UserUpdater>) linker.requestBinding("com.alibaba.wukong.im.push.handler.UserUpdater", MessageHandler.class, this.getClass().getClassLoader());
    // The supertype is requested by its members key with mustHaveInjections false and library
    // true, so the linker accepts a ReceiverMessageHandler that declares no @Inject members.
    handlerBinding = (Binding<ReceiverMessageHandler>) linker.requestBinding("members/com.selrovel.idl.client.push.ReceiverMessageHandler", MessageHandler.class, this.getClass().getClassLoader(), false, true);
  }

  // we need to tell linker we need those fields to be injected.
  @Override
  public void getDependencies(Set getBindings, Set injectMembersBindings) {
    injectMembersBindings.add(conversationCacheBinding);
    injectMembersBindings.add(messageCacheBinding);
    injectMembersBindings.add(imContextBinding);
    injectMembersBindings.add(eventPosterBinding);
    injectMembersBindings.add(conversationRpcBinding);
    injectMembersBindings.add(userUpdaterBinding);
    // Listing handlerBinding here makes the linker link the supertype's injections along with the
    // field bindings.
    injectMembersBindings.add(handlerBinding);
  }

  // Here, we provide the injected object.
  @Override
  public MessageHandler get() {
    MessageHandler result = new MessageHandler();
    injectMembers(result);
    return result;
  }

  // Finally, we inject those fields required.
  @Override
  public void injectMembers(MessageHandler object) {
    object.mConversationCache = conversationCacheBinding.get();
    object.mMessageCache = messageCacheBinding.get();
    object.mIMContext = imContextBinding.get();
    object.mEventPoster = eventPosterBinding.get();
    object.mConversationRpc = conversationRpcBinding.get();
    object.mUserUpdater = userUpdaterBinding.get();
    // Inherited members are injected after the subclass fields; handlerBinding touches only
    // ReceiverMessageHandler's own members.
    handlerBinding.injectMembers(object);
  }
}
