package com.alibaba.wukong.im.message;

import a.a.b_2;
import a.a.l;

import com.alibaba.wukong.im.upload.UploadService;

import java.util.Set;

import javax.inject.Provider;

/**
 * {@link a.b_2}, {@link a.a.b_2} and {@link Provider} for {@link com.alibaba.wukong.im.message.MessageMediaSender}.
 *
 */
public final class MessageMediaSender$$InjectAdapter extends b_2<MessageMediaSender> implements a.b_2<MessageMediaSender>, Provider<MessageMediaSender> {
  private b_2<MessageRpc> messageRpcBinding;
  private b_2<MessageCache> messageCacheBinding;
  private b_2<UploadService> uploadServiceBinding;

  public MessageMediaSender$$InjectAdapter() {
    // The third argument is false here, while the @Singleton MessageReadTask adapter passes true.
    super("com.alibaba.wukong.im.message.MessageMediaSender", "members/com.alibaba.wukong.im.message.MessageMediaSender", false, MessageMediaSender.class);
  }

  @Override
  public void attach(l linker) {
    // Each key is the fully qualified name of the field's type, so renaming one of these classes
    // means updating the string.
    messageRpcBinding = (b_2<MessageRpc>) linker.a("com.alibaba.wukong.im.message.MessageRpc", MessageMediaSender.class, getClass().getClassLoader());
    messageCacheBinding = (b_2<MessageCache>) linker.a("com.alibaba.wukong.im.message.MessageCache", MessageMediaSender.class, getClass().getClassLoader());
    uploadServiceBinding = (b_2<UploadService>) linker.a("com.alibaba.wukong.im.upload.UploadService", MessageMediaSender.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<b_2<?>> getBindings, Set<b_2<?>> injectMembersBindings) {
    // All three dependencies are field-injected. getBindings stays empty because the constructor
    // takes no arguments.
    injectMembersBindings.add(messageRpcBinding);
    injectMembersBindings.add(messageCacheBinding);
    injectMembersBindings.add(uploadServiceBinding);
  }

  @Override
  public MessageMediaSender get() {
    // The fields stay null from the constructor call until injectMembers has run.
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
