/*
 * Dagger 1 binding for MessageSenderStatusHandler. get constructs a new handler, then
 * injectMembers sets mMessageSenderStatusUpdater from the updater binding. It also delegates to
 * the ReceiverMessageHandler members binding, so the superclass's injected fields are filled as
 * well.
 */
package com.alibaba.wukong.im.push.handler;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import com.selrovel.idl.client.push.ReceiverMessageHandler;

import java.util.Set;

import javax.inject.Provider;

public final class MessageSenderStatusHandler$$InjectAdapter extends Binding<MessageSenderStatusHandler> implements MembersInjector<MessageSenderStatusHandler>, Provider<MessageSenderStatusHandler> {
  private Binding<MessageSenderStatusUpdater> updaterBinding;
  private Binding<ReceiverMessageHandler> receiverHandlerBinding;

  public MessageSenderStatusHandler$$InjectAdapter() {
    // The singleton flag is false, so each get() returns a new handler instance.
    super("com.alibaba.wukong.im.push.handler.MessageSenderStatusHandler", "members/com.alibaba.wukong.im.push.handler.MessageSenderStatusHandler", false, MessageSenderStatusHandler.class);
  }

  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    updaterBinding = (Binding<MessageSenderStatusUpdater>) linker.requestBinding("com.alibaba.wukong.im.push.handler.MessageSenderStatusUpdater", MessageSenderStatusHandler.class, getClass().getClassLoader());
    // Requesting the members/ key for the superclass yields a binding that only injects fields,
    // which is what injectMembers needs below.
    receiverHandlerBinding = (Binding<ReceiverMessageHandler>) linker.requestBinding("members/com.selrovel.idl.client.push.ReceiverMessageHandler", MessageSenderStatusHandler.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both bindings are members-injection dependencies, reported so the linker resolves them
    // before injection.
    injectMembersBindings.add(updaterBinding);
    injectMembersBindings.add(receiverHandlerBinding);
  }

  @Override
  public MessageSenderStatusHandler get() {
    MessageSenderStatusHandler result = new MessageSenderStatusHandler();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(MessageSenderStatusHandler object) {
    object.mMessageSenderStatusUpdater = updaterBinding.get();
    receiverHandlerBinding.injectMembers(object);
  }
}
