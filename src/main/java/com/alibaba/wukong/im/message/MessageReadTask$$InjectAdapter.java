package com.alibaba.wukong.im.message;

import a.a.b_2;
import a.a.l;

import java.util.Set;

import javax.inject.Provider;

import unnamed.AccountManager;

/**
 * {@link a.b_2}, {@link a.a.b_2} and {@link Provider} for {@link com.alibaba.wukong.im.message.MessageReadTask}.
 *
 */
public final class MessageReadTask$$InjectAdapter extends b_2<MessageReadTask> implements a.b_2<MessageReadTask>, Provider<MessageReadTask> {
  private b_2<AccountManager> imContextBinding;
  private b_2<MessageRpc> messageRpcBinding;

  public MessageReadTask$$InjectAdapter() {
    // The third argument is true here, matching the @Singleton annotation on MessageReadTask.
    super("com.alibaba.wukong.im.message.MessageReadTask", "members/com.alibaba.wukong.im.message.MessageReadTask", true, MessageReadTask.class);
  }

  @Override
  public void attach(l linker) {
    // Looked up under the IMContext class name even though the field's type is AccountManager, and
    // cast to that type.
    imContextBinding = (b_2<AccountManager>) linker.a("com.alibaba.wukong.im.context.IMContext", MessageReadTask.class, getClass().getClassLoader());
    messageRpcBinding = (b_2<MessageRpc>) linker.a("com.alibaba.wukong.im.message.MessageRpc", MessageReadTask.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<b_2<?>> getBindings, Set<b_2<?>> injectMembersBindings) {
    // Both dependencies are field-injected; the constructor takes no arguments.
    injectMembersBindings.add(imContextBinding);
    injectMembersBindings.add(messageRpcBinding);
  }

  @Override
  public MessageReadTask get() {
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
