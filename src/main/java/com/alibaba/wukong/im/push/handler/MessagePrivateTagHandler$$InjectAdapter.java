package com.alibaba.wukong.im.push.handler;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import com.selrovel.idl.client.push.ReceiverMessageHandler;

import java.util.Set;

import javax.inject.Provider;

/**
 * A class that tell producer what to inject.
 * 
 */
public final class MessagePrivateTagHandler$$InjectAdapter extends Binding<MessagePrivateTagHandler> implements Provider<MessagePrivateTagHandler>, MembersInjector<MessagePrivateTagHandler> {
  private Binding<MessagePrivateTagUpdater> updaterBinding;
  private Binding<ReceiverMessageHandler> handlerBinding;

  public MessagePrivateTagHandler$$InjectAdapter() {
    // False means not a singleton, so each get() creates a new handler instance.
    super("com.alibaba.wukong.im.push.handler.MessagePrivateTagHandler", "members/com.alibaba.wukong.im.push.handler.MessagePrivateTagHandler", false, MessagePrivateTagHandler.class);
  }

  // Links all the objects we need to inject.
  @Override
  public void attach(Linker linker) {
    updaterBinding = (Binding<MessagePrivateTagUpdater>) linker.requestBinding("com.alibaba.wukong.im.push.handler.MessagePrivateTagUpdater", MessagePrivateTagHandler.class, this.getClass().getClassLoader());
    // Also injects the superclass's members. False allows that class to have no injections, and
    // true treats it as a library binding.
    handlerBinding = (Binding<ReceiverMessageHandler>) linker.requestBinding("members/com.selrovel.idl.client.push.ReceiverMessageHandler", MessagePrivateTagHandler.class, this.getClass().getClassLoader(), false, true);
  }

  // we need to tell linker we need those fields to be injected.
  @Override
  public void getDependencies(Set getBindings, Set injectMembersBindings) {
    // Both are member-injection dependencies. getBindings stays empty because the constructor
    // takes no parameters.
    injectMembersBindings.add(updaterBinding);
    injectMembersBindings.add(handlerBinding);
  }

  // Here, we provide the injected object.
  @Override
  public MessagePrivateTagHandler get() {
    // The protected constructor is reachable only because this adapter is in the same package.
    MessagePrivateTagHandler result = new MessagePrivateTagHandler();
    injectMembers(result);
    return result;
  }

  // Finally, we inject those fields required.
  @Override
  public void injectMembers(MessagePrivateTagHandler object) {
    object.messagePrivateTagUpdater = updaterBinding.get();
    // The superclass members are injected after this class's own field.
    handlerBinding.injectMembers(object);
  }
}
