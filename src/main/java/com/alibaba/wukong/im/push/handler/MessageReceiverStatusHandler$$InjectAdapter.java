/*
 * Dagger 1 binding that creates MessageReceiverStatusHandler with its no-argument constructor and
 * sets its own updater field. It then hands the same object to the superclass members binding, so
 * fields declared in ReceiverMessageHandler are injected too. attach must run first.
 */
package com.alibaba.wukong.im.push.handler;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import com.selrovel.idl.client.push.ReceiverMessageHandler;

import java.util.Set;

import javax.inject.Provider;

public final class MessageReceiverStatusHandler$$InjectAdapter extends Binding<MessageReceiverStatusHandler> implements MembersInjector<MessageReceiverStatusHandler>, Provider<MessageReceiverStatusHandler> {
  private Binding<MessageReceiverStatusUpdater> updaterBinding;
  private Binding<ReceiverMessageHandler> receiverHandlerBinding;

  public MessageReceiverStatusHandler$$InjectAdapter() {
    // The false singleton flag means every get() builds a fresh handler.
    super("com.alibaba.wukong.im.push.handler.MessageReceiverStatusHandler", "members/com.alibaba.wukong.im.push.handler.MessageReceiverStatusHandler", false, MessageReceiverStatusHandler.class);
  }

  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    updaterBinding = (Binding<MessageReceiverStatusUpdater>) linker.requestBinding("com.alibaba.wukong.im.push.handler.MessageReceiverStatusUpdater", MessageReceiverStatusHandler.class, getClass().getClassLoader());
    // The members/ key asks for the superclass's members-injection binding rather than a provider,
    // so this adapter need not know the superclass's fields.
    receiverHandlerBinding = (Binding<ReceiverMessageHandler>) linker.requestBinding("members/com.selrovel.idl.client.push.ReceiverMessageHandler", MessageReceiverStatusHandler.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(updaterBinding);
    injectMembersBindings.add(receiverHandlerBinding);
  }

  @Override
  public MessageReceiverStatusHandler get() {
    MessageReceiverStatusHandler result = new MessageReceiverStatusHandler();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(MessageReceiverStatusHandler object) {
    object.mMessageReceiverStatusUpdater = updaterBinding.get();
    // Runs after the subclass field is set and fills whatever the superclass declares for
    // injection.
    receiverHandlerBinding.injectMembers(object);
  }
}
