/*
 * Wires a ConversationNotifyHandler with the shared ConversationInfoUpdater, then with whatever
 * the ReceiverMessageHandler superclass injects. The binding is not a singleton, so each get makes
 * a new handler, but all of them receive the same updater from its singleton binding.
 */
package com.alibaba.wukong.im.push.handler;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import com.selrovel.idl.client.push.ReceiverMessageHandler;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@link Binding} implementation for {@link com.alibaba.wukong.im.push.handler.ConversationNotifyHandler}.
 */
public final class ConversationNotifyHandler$$InjectAdapter extends Binding<ConversationNotifyHandler> implements MembersInjector<ConversationNotifyHandler>, Provider<ConversationNotifyHandler> {
  private Binding<ConversationInfoUpdater> conversationInfoUpdaterBinding;
  private Binding<ReceiverMessageHandler> receiverMessageHandlerBinding;

  public ConversationNotifyHandler$$InjectAdapter() {
    // false gives a new handler on every get.
    super("com.alibaba.wukong.im.push.handler.ConversationNotifyHandler", "members/com.alibaba.wukong.im.push.handler.ConversationNotifyHandler", false, ConversationNotifyHandler.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    conversationInfoUpdaterBinding = (Binding<ConversationInfoUpdater>) linker.requestBinding("com.alibaba.wukong.im.push.handler.ConversationInfoUpdater", ConversationNotifyHandler.class, getClass().getClassLoader());
    // mustHaveInjections false and library true let the superclass binding link even if the
    // superclass has no injected fields.
    receiverMessageHandlerBinding = (Binding<ReceiverMessageHandler>) linker.requestBinding("members/com.selrovel.idl.client.push.ReceiverMessageHandler", ConversationNotifyHandler.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(conversationInfoUpdaterBinding);
    injectMembersBindings.add(receiverMessageHandlerBinding);
  }

  @Override
  public ConversationNotifyHandler get() {
    ConversationNotifyHandler result = new ConversationNotifyHandler();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ConversationNotifyHandler object) {
    object.mConversationInfoUpdater = conversationInfoUpdaterBinding.get();
    // The superclass members are injected after the updater is set, on the same object.
    receiverMessageHandlerBinding.injectMembers(object);
  }
}
