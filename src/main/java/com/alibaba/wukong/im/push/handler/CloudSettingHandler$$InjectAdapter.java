/*
 * Wires a CloudSettingHandler. attach resolves three things: a Context qualified with the name
 * wukongim, the AccountManager registered under the IMContext key, and the field injections of the
 * ReceiverMessageHandler superclass. The binding is not a singleton, so every get creates a new
 * handler and then fills it through injectMembers.
 */
package com.alibaba.wukong.im.push.handler;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import android.content.Context;

import com.selrovel.idl.client.push.ReceiverMessageHandler;

import java.util.Set;

import javax.inject.Provider;

import unnamed.AccountManager;

/**
 * A {@link Binding} implementation for {@link com.alibaba.wukong.im.push.handler.CloudSettingHandler}.
 */
public final class CloudSettingHandler$$InjectAdapter extends Binding<CloudSettingHandler> implements MembersInjector<CloudSettingHandler>, Provider<CloudSettingHandler> {
  private Binding<Context> contextBinding;
  private Binding<AccountManager> imContextBinding;
  private Binding<ReceiverMessageHandler> receiverMessageHandlerBinding;

  public CloudSettingHandler$$InjectAdapter() {
    // false makes this a non-singleton binding, so each get returns a new CloudSettingHandler.
    super("com.alibaba.wukong.im.push.handler.CloudSettingHandler", "members/com.alibaba.wukong.im.push.handler.CloudSettingHandler", false, CloudSettingHandler.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    contextBinding = (Binding<Context>) linker.requestBinding("@javax.inject.Named(value=wukongim)/android.content.Context", CloudSettingHandler.class, getClass().getClassLoader());
    // The AccountManager field is looked up under the IMContext class name. That key must match
    // how the graph provides the object, or linking fails.
    imContextBinding = (Binding<AccountManager>) linker.requestBinding("com.alibaba.wukong.im.context.IMContext", CloudSettingHandler.class, getClass().getClassLoader());
    // The two trailing flags request the superclass's members binding without requiring it to have
    // injectable fields, and mark it as a library binding. A superclass with nothing to inject
    // therefore still links.
    receiverMessageHandlerBinding = (Binding<ReceiverMessageHandler>) linker.requestBinding("members/com.selrovel.idl.client.push.ReceiverMessageHandler", CloudSettingHandler.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(contextBinding);
    injectMembersBindings.add(imContextBinding);
    injectMembersBindings.add(receiverMessageHandlerBinding);
  }

  @Override
  public CloudSettingHandler get() {
    CloudSettingHandler result = new CloudSettingHandler();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(CloudSettingHandler object) {
    object.mContext = contextBinding.get();
    object.mIMContext = imContextBinding.get();
    // This runs after the subclass fields are set and hands the same object to the superclass
    // binding, so fields declared in ReceiverMessageHandler are filled too.
    receiverMessageHandlerBinding.injectMembers(object);
  }
}
