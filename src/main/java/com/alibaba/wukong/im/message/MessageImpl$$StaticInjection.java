/*
 * Fills MessageImpl's static service fields through Dagger static injection. attach asks the
 * Linker for one binding per service, keyed by a class-name string and requested on behalf of
 * MessageImpl. inject then copies each binding's current value into the matching static field.
 * attach must run before inject, because inject calls get() on the bindings that attach stores.
 * Until inject has run, every MessageImpl action that uses these services finds them null.
 */
package com.alibaba.wukong.im.message;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.StaticInjection;

import com.alibaba.wukong.im.conversation.ConversationCache;

import unnamed.AccountManager;
import unnamed.EventPoster;

public final class MessageImpl$$StaticInjection extends StaticInjection {

  private Binding<AccountManager> imContextBinding;
  private Binding<MessageRpc> rpcBinding;
  private Binding<MessageCache> cacheBinding;
  private Binding<EventPoster> posterBinding;
  private Binding<ConversationCache> conversationCacheBinding;
  private Binding<MessageMediaSender> mediaSenderBinding;
  private Binding<MessageReadTask> readTaskBinding;

  public MessageImpl$$StaticInjection() {
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Each key string names the service type to look up. MessageImpl.class is passed as the class
    // that needs the binding, and this class's own loader is used to resolve it.
    imContextBinding = (Binding<AccountManager>) linker.requestBinding("com.alibaba.wukong.im.context.IMContext", MessageImpl.class, getClass().getClassLoader());
    rpcBinding = (Binding<MessageRpc>) linker.requestBinding("com.alibaba.wukong.im.message.MessageRpc", MessageImpl.class, getClass().getClassLoader());
    cacheBinding = (Binding<MessageCache>) linker.requestBinding("com.alibaba.wukong.im.message.MessageCache", MessageImpl.class, getClass().getClassLoader());
    posterBinding = (Binding<EventPoster>) linker.requestBinding("com.alibaba.wukong.im.base.EventPoster", MessageImpl.class, getClass().getClassLoader());
    conversationCacheBinding = (Binding<ConversationCache>) linker.requestBinding("com.alibaba.wukong.im.conversation.ConversationCache", MessageImpl.class, getClass().getClassLoader());
    mediaSenderBinding = (Binding<MessageMediaSender>) linker.requestBinding("com.alibaba.wukong.im.message.MessageMediaSender", MessageImpl.class, getClass().getClassLoader());
    readTaskBinding = (Binding<MessageReadTask>) linker.requestBinding("com.alibaba.wukong.im.message.MessageReadTask", MessageImpl.class, getClass().getClassLoader());
  }

  @Override
  public void inject() {
    // These are static assignments, so one call sets the services for every MessageImpl instance,
    // including ones that already exist.
    MessageImpl.sIMContext = imContextBinding.get();
    MessageImpl.sMessageRpc = rpcBinding.get();
    MessageImpl.sMessageCache = cacheBinding.get();
    MessageImpl.sEventPoster = posterBinding.get();
    MessageImpl.sConversationCache = conversationCacheBinding.get();
    MessageImpl.sMessageMediaSender = mediaSenderBinding.get();
    MessageImpl.sMessageReadTask = readTaskBinding.get();
  }
}
