/*
 * Wires a CommonNotifyHandler. attach resolves the AccountManager registered under the IMContext
 * key, the EventPoster registered under its class name, and the field injections of the
 * ReceiverMessageHandler superclass. The binding is not a singleton, so each get builds a new
 * handler. injectMembers then fills the two subclass fields before handing the object to the
 * superclass binding.
 */
package com.alibaba.wukong.im.push.handler;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import com.selrovel.idl.client.push.ReceiverMessageHandler;

import java.util.Set;

import javax.inject.Provider;

import unnamed.EventPoster;
import unnamed.AccountManager;

/**
 * A {@link Binding} implementation for {@link com.alibaba.wukong.im.push.handler.CommonNotifyHandler}.
 */
public final class CommonNotifyHandler$$InjectAdapter extends Binding<CommonNotifyHandler> implements MembersInjector<CommonNotifyHandler>, Provider<CommonNotifyHandler> {
  private Binding<AccountManager> imContextBinding;
  private Binding<EventPoster> eventPosterBinding;
  private Binding<ReceiverMessageHandler> receiverMessageHandlerBinding;

  public CommonNotifyHandler$$InjectAdapter() {
    // false marks this as a non-singleton binding, so the graph does not reuse handlers.
    super("com.alibaba.wukong.im.push.handler.CommonNotifyHandler", "members/com.alibaba.wukong.im.push.handler.CommonNotifyHandler", false, CommonNotifyHandler.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    imContextBinding = (Binding<AccountManager>) linker.requestBinding("com.alibaba.wukong.im.context.IMContext", CommonNotifyHandler.class, getClass().getClassLoader());
    eventPosterBinding = (Binding<EventPoster>) linker.requestBinding("com.alibaba.wukong.im.base.EventPoster", CommonNotifyHandler.class, getClass().getClassLoader());
    // Requested with mustHaveInjections false and library true, so the superclass binding links
    // even when the superclass declares nothing to inject.
    receiverMessageHandlerBinding = (Binding<ReceiverMessageHandler>) linker.requestBinding("members/com.selrovel.idl.client.push.ReceiverMessageHandler", CommonNotifyHandler.class, getClass().getClassLoader(), false, true);
  }

  /**
   * All three bindings serve field injection. Nothing goes into getBindings because the
   * constructor takes no arguments.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(imContextBinding);
    injectMembersBindings.add(eventPosterBinding);
    injectMembersBindings.add(receiverMessageHandlerBinding);
  }

  @Override
  public CommonNotifyHandler get() {
    CommonNotifyHandler result = new CommonNotifyHandler();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(CommonNotifyHandler object) {
    // The subclass fields must be set here, since the superclass binding only fills fields
    // declared in ReceiverMessageHandler.
    object.mIMContext = imContextBinding.get();
    object.mEventPoster = eventPosterBinding.get();
    receiverMessageHandlerBinding.injectMembers(object);
  }
}
