/*
 * Dagger adapter that creates MessageMediaSender objects and fills their message RPC, message
 * cache and upload service fields from bindings the linker resolves. attach must run before get or
 * injectMembers, because until then the three binding fields are null.
 */
package com.alibaba.wukong.im.message;

import dagger.internal.Binding;
import dagger.internal.Linker;

import com.alibaba.wukong.im.upload.UploadService;

import java.util.Set;

import javax.inject.Provider;

/**
 * {@link dagger.MembersInjector}, {@link Binding} and {@link Provider} for {@link com.alibaba.wukong.im.message.MessageMediaSender}.
 *
 */
public final class MessageMediaSender$$InjectAdapter extends Binding<MessageMediaSender> implements dagger.MembersInjector<MessageMediaSender>, Provider<MessageMediaSender> {
  private Binding<MessageRpc> messageRpcBinding;
  private Binding<MessageCache> messageCacheBinding;
  private Binding<UploadService> uploadServiceBinding;

  /**
   * The false singleton flag leaves the binding unscoped, so each get() builds a new sender.
   */
  public MessageMediaSender$$InjectAdapter() {
    super("com.alibaba.wukong.im.message.MessageMediaSender", "members/com.alibaba.wukong.im.message.MessageMediaSender", false, MessageMediaSender.class);
  }

  @Override
  public void attach(Linker linker) {
    // Each dependency is looked up by its class-name key. The sender class is passed as the type
    // that requires it.
    messageRpcBinding = (Binding<MessageRpc>) linker.requestBinding("com.alibaba.wukong.im.message.MessageRpc", MessageMediaSender.class, getClass().getClassLoader());
    messageCacheBinding = (Binding<MessageCache>) linker.requestBinding("com.alibaba.wukong.im.message.MessageCache", MessageMediaSender.class, getClass().getClassLoader());
    uploadServiceBinding = (Binding<UploadService>) linker.requestBinding("com.alibaba.wukong.im.upload.UploadService", MessageMediaSender.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All three are reported as members-injection dependencies, not provision ones, because the
    // constructor takes no arguments and every dependency arrives through a field.
    injectMembersBindings.add(messageRpcBinding);
    injectMembersBindings.add(messageCacheBinding);
    injectMembersBindings.add(uploadServiceBinding);
  }

  @Override
  public MessageMediaSender get() {
    // Calls the no-argument constructor and then fills the fields, so callers receive a fully
    // injected sender.
    MessageMediaSender result = new MessageMediaSender();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(MessageMediaSender object) {
    object.mMessageRpc = messageRpcBinding.get();
    object.mMessageCache = messageCacheBinding.get();
    object.mUploadService = uploadServiceBinding.get();
  }

}
