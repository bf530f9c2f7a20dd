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
public final class ConversationPrivateHandler$$InjectAdapter extends Binding<ConversationPrivateHandler> implements Provider<ConversationPrivateHandler>, MembersInjector<ConversationPrivateHandler> {
  private Binding<ConversationPrivateUpdater> updaterBinding;
  private Binding<ReceiverMessageHandler> handlerBinding;

  public ConversationPrivateHandler$$InjectAdapter() {
    // The third argument is false, so the binding is not a singleton and each get() builds a new
    // handler. The updater's adapter passes true.
    super("com.alibaba.wukong.im.push.handler.ConversationPrivateHandler", "members/com.alibaba.wukong.im.push.handler.ConversationPrivateHandler", false, ConversationPrivateHandler.class);
  }

  // Links all the objects we need to inject.
  @Override
  public void attach(Linker linker) {
    updaterBinding = (Binding<ConversationPrivateUpdater>) linker.requestBinding("com.alibaba.wukong.im.push.handler.ConversationPrivateUpdater", ConversationPrivateHandler.class, this.getClass().getClassLoader());
    // Requests the members binding of the superclass so its injected fields are filled as well.
    // Passing false and true means the superclass need not have any injections and is treated as a
    // library binding.
    handlerBinding = (Binding<ReceiverMessageHandler>) linker.requestBinding("members/com.selrovel.idl.client.push.ReceiverMessageHandler", ConversationPrivateHandler.class, this.getClass().getClassLoader(), false, true);
  }

  // we need to tell linker we need those fields to be injected.
  @Override
  public void getDependencies(Set getBindings, Set injectMembersBindings) {
    // Both bindings are registered as member-injection dependencies. The handler has no
    // constructor parameters, so getBindings stays empty.
    injectMembersBindings.add(updaterBinding);
    injectMembersBindings.add(handlerBinding);
  }

  // Here, we provide the injected object.
  @Override
  public ConversationPrivateHandler get() {
    // The handler's constructor is protected. This adapter can call it only because it sits in the
    // same package.
    ConversationPrivateHandler result = new ConversationPrivateHandler();
    injectMembers(result);
    return result;
  }

  // Finally, we inject those fields required.
  @Override
  public void injectMembers(ConversationPrivateHandler object) {
    object.mConversationPrivateUpdater = updaterBinding.get();
    // The handler's own field is set first, then the superclass members are injected.
    handlerBinding.injectMembers(object);
  }
}
