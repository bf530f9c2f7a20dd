/*
 * Dagger binding that builds ReconnectHandler and fills its ten injected fields plus those of its
 * superclass ReceiverMessageHandler. attach resolves one binding per field, and uses a
 * members-only binding for the superclass. getDependencies reports all eleven bindings as
 * members-injection dependencies. get constructs the handler, and injectMembers assigns each
 * field, ending with the superclass's own injection. attach must run first, because every binding
 * field starts out null.
 */
package com.alibaba.wukong.im.push.handler;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import com.alibaba.wukong.im.conversation.ConversationCache;
import com.alibaba.wukong.im.conversation.ConversationRpc;
import com.alibaba.wukong.im.message.MessageCache;
import com.selrovel.idl.client.push.ReceiverMessageHandler;

import java.util.Set;

import javax.inject.Provider;

import unnamed.EventPoster;
import unnamed.AccountManager;

public final class ReconnectHandler$$InjectAdapter extends Binding<ReconnectHandler> implements MembersInjector<ReconnectHandler>, Provider<ReconnectHandler> {
  private Binding<AccountManager> mIMContext;
  private Binding<EventPoster> mEventPoster;
  private Binding<ConversationCache> mConversationCache;
  private Binding<MessageCache> mMessageCache;
  private Binding<UserUpdater> mUserUpdater;
  private Binding<ConversationInfoUpdater> mConversationInfoUpdater;
  private Binding<MessageSenderStatusUpdater> mMessageSenderStatusUpdater;
  private Binding<ConversationRpc> mConversationRpc;
  private Binding<ConversationPrivateUpdater> mConversationPrivateUpdater;
  private Binding<MessagePrivateTagUpdater> messagePrivateTagUpdater;
  /**
   * Members-injection binding for the superclass, used here only through injectMembers to fill
   * fields declared on ReceiverMessageHandler.
   */
  private Binding<ReceiverMessageHandler> supertype;

  public ReconnectHandler$$InjectAdapter() {
    // Unlike the status updater's adapter, the singleton flag here is false, so the binding is not
    // scoped to a single shared instance.
    super("com.alibaba.wukong.im.push.handler.ReconnectHandler", "members/com.alibaba.wukong.im.push.handler.ReconnectHandler", false, ReconnectHandler.class);
  }

  @Override
  public void attach(Linker linker) {
    mConversationCache = (Binding<ConversationCache>) linker.requestBinding("com.alibaba.wukong.im.conversation.ConversationCache", ReconnectHandler.class, getClass().getClassLoader());
    mMessageCache = (Binding<MessageCache>) linker.requestBinding("com.alibaba.wukong.im.message.MessageCache", ReconnectHandler.class, getClass().getClassLoader());
    // As in the status updater's adapter, the AccountManager field is looked up under the
    // IMContext key.
    mIMContext = (Binding<AccountManager>) linker.requestBinding("com.alibaba.wukong.im.context.IMContext", ReconnectHandler.class, getClass().getClassLoader());
    mUserUpdater = (Binding<UserUpdater>) linker.requestBinding("com.alibaba.wukong.im.push.handler.UserUpdater", ReconnectHandler.class, getClass().getClassLoader());
    mEventPoster = (Binding<EventPoster>) linker.requestBinding("com.alibaba.wukong.im.base.EventPoster", ReconnectHandler.class, getClass().getClassLoader());
    mConversationInfoUpdater = (Binding<ConversationInfoUpdater>) linker.requestBinding("com.alibaba.wukong.im.push.handler.ConversationInfoUpdater", ReconnectHandler.class, getClass().getClassLoader());
    messagePrivateTagUpdater = (Binding<MessagePrivateTagUpdater>) linker.requestBinding("com.alibaba.wukong.im.push.handler.MessagePrivateTagUpdater", ReconnectHandler.class, getClass().getClassLoader());
    mMessageSenderStatusUpdater = (Binding<MessageSenderStatusUpdater>) linker.requestBinding("com.alibaba.wukong.im.push.handler.MessageSenderStatusUpdater", ReconnectHandler.class, getClass().getClassLoader());
    mConversationRpc = (Binding<ConversationRpc>) linker.requestBinding("com.alibaba.wukong.im.conversation.ConversationRpc", ReconnectHandler.class, getClass().getClassLoader());
    mConversationPrivateUpdater = (Binding<ConversationPrivateUpdater>) linker.requestBinding("com.alibaba.wukong.im.push.handler.ConversationPrivateUpdater", ReconnectHandler.class, getClass().getClassLoader());
    // The members/ prefix requests field injection only. The false and true arguments say that
    // injections are not required and that the binding is library code, so a superclass with
    // nothing to inject does not fail linking.
    supertype = (Binding<ReceiverMessageHandler>) linker.requestBinding("members/com.selrovel.idl.client.push.ReceiverMessageHandler", ReconnectHandler.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mConversationCache);
    injectMembersBindings.add(mMessageCache);
    injectMembersBindings.add(mIMContext);
    injectMembersBindings.add(mUserUpdater);
    injectMembersBindings.add(mEventPoster);
    injectMembersBindings.add(mConversationInfoUpdater);
    injectMembersBindings.add(messagePrivateTagUpdater);
    injectMembersBindings.add(mMessageSenderStatusUpdater);
    injectMembersBindings.add(mConversationRpc);
    injectMembersBindings.add(mConversationPrivateUpdater);
    // Listing the superclass binding makes the linker resolve its dependencies too before this
    // handler is injected.
    injectMembersBindings.add(supertype);
  }

  @Override
  public ReconnectHandler get() {
    // ReconnectHandler's constructor is protected; this adapter can call it because both are in
    // the same package.
    ReconnectHandler result = new ReconnectHandler();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ReconnectHandler object) {
    object.mConversationCache = mConversationCache.get();
    object.mMessageCache = mMessageCache.get();
    object.mIMContext = mIMContext.get();
    object.mUserUpdater = mUserUpdater.get();
    object.mEventPoster = mEventPoster.get();
    object.mConversationInfoUpdater = mConversationInfoUpdater.get();
    object.messagePrivateTagUpdater = messagePrivateTagUpdater.get();
    object.mMessageSenderStatusUpdater = mMessageSenderStatusUpdater.get();
    object.mConversationRpc = mConversationRpc.get();
    object.mConversationPrivateUpdater = mConversationPrivateUpdater.get();
    // This runs after the subclass fields are set, so the superclass fields are also filled before
    // get returns the handler.
    supertype.injectMembers(object);
  }
}
