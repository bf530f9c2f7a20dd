/*
 * Dagger adapter that creates MessageReadTask and injects its account manager and message RPC
 * fields from bindings the linker resolves. attach must run before get or injectMembers.
 */
package com.alibaba.wukong.im.message;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import unnamed.AccountManager;

/**
 * {@link dagger.MembersInjector}, {@link Binding} and {@link Provider} for {@link com.alibaba.wukong.im.message.MessageReadTask}.
 *
 */
public final class MessageReadTask$$InjectAdapter extends Binding<MessageReadTask> implements dagger.MembersInjector<MessageReadTask>, Provider<MessageReadTask> {
  private Binding<AccountManager> imContextBinding;
  private Binding<MessageRpc> messageRpcBinding;

  public MessageReadTask$$InjectAdapter() {
    // The true flag marks the binding as a singleton, in line with the class's @Singleton
    // annotation, so the graph hands out one shared instance.
    super("com.alibaba.wukong.im.message.MessageReadTask", "members/com.alibaba.wukong.im.message.MessageReadTask", true, MessageReadTask.class);
  }

  @Override
  public void attach(Linker linker) {
    // Both bindings are looked up by string key, with MessageReadTask given as the type that
    // requires them.
    imContextBinding = (Binding<AccountManager>) linker.requestBinding("com.alibaba.wukong.im.context.IMContext", MessageReadTask.class, getClass().getClassLoader());
    messageRpcBinding = (Binding<MessageRpc>) linker.requestBinding("com.alibaba.wukong.im.message.MessageRpc", MessageReadTask.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both are field dependencies, because the constructor takes no arguments.
    injectMembersBindings.add(imContextBinding);
    injectMembersBindings.add(messageRpcBinding);
  }

  @Override
  public MessageReadTask get() {
    // Builds with the empty constructor and then fills both fields.
    MessageReadTask result = new MessageReadTask();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(MessageReadTask object) {
    object.mIMContext = imContextBinding.get();
    object.mMessageRpc = messageRpcBinding.get();
  }

}
