/*
 * Dagger binding that builds MessageSenderStatusUpdater and fills its five injected fields. The
 * linker calls attach first, which resolves one binding per field from its string key.
 * getDependencies reports those bindings as members-injection dependencies. get and injectMembers
 * then copy each binding's value into the matching field. Every binding field is null until attach
 * has run, so get and injectMembers depend on that order.
 */
package com.alibaba.wukong.im.push.handler;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import com.alibaba.wukong.im.conversation.ConversationCache;
import com.alibaba.wukong.im.conversation.ConversationRpc;
import com.alibaba.wukong.im.message.MessageCache;

import java.util.Set;

import javax.inject.Provider;

import unnamed.EventPoster;
import unnamed.AccountManager;

public final class MessageSenderStatusUpdater$$InjectAdapter extends Binding<MessageSenderStatusUpdater> implements MembersInjector<MessageSenderStatusUpdater>, Provider<MessageSenderStatusUpdater> {
  private Binding<AccountManager> mIMContext;
  private Binding<EventPoster> mEventPoster;
  private Binding<MessageCache> mMessageCache;
  private Binding<ConversationCache> mConversationCache;
  private Binding<ConversationRpc> mConversationRpc;

  public MessageSenderStatusUpdater$$InjectAdapter() {
    // The true flag marks this binding as a singleton, matching the class's @Singleton; the last
    // argument is the class reported as requiring it.
    super("com.alibaba.wukong.im.push.handler.MessageSenderStatusUpdater", "members/com.alibaba.wukong.im.push.handler.MessageSenderStatusUpdater", true, MessageSenderStatusUpdater.class);
  }

  @Override
  public void attach(Linker linker) {
    mMessageCache = (Binding<MessageCache>) linker.requestBinding("com.alibaba.wukong.im.message.MessageCache", MessageSenderStatusUpdater.class, getClass().getClassLoader());
    // The AccountManager field is resolved under the IMContext key, not under its own class name.
    mIMContext = (Binding<AccountManager>) linker.requestBinding("com.alibaba.wukong.im.context.IMContext", MessageSenderStatusUpdater.class, getClass().getClassLoader());
    mEventPoster = (Binding<EventPoster>) linker.requestBinding("com.alibaba.wukong.im.base.EventPoster", MessageSenderStatusUpdater.class, getClass().getClassLoader());
    mConversationCache = (Binding<ConversationCache>) linker.requestBinding("com.alibaba.wukong.im.conversation.ConversationCache", MessageSenderStatusUpdater.class, getClass().getClassLoader());
    mConversationRpc = (Binding<ConversationRpc>) linker.requestBinding("com.alibaba.wukong.im.conversation.ConversationRpc", MessageSenderStatusUpdater.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // The bindings go only into the members set because the adapter fills fields, not constructor
    // parameters.
    injectMembersBindings.add(mMessageCache);
    injectMembersBindings.add(mIMContext);
    injectMembersBindings.add(mEventPoster);
    injectMembersBindings.add(mConversationCache);
    injectMembersBindings.add(mConversationRpc);
  }

  @Override
  public MessageSenderStatusUpdater get() {
    // The no-argument constructor runs first and the fields are filled before the object is
    // returned.
    MessageSenderStatusUpdater result = new MessageSenderStatusUpdater();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(MessageSenderStatusUpdater object) {
    object.mMessageCache = mMessageCache.get();
    object.mIMContext = mIMContext.get();
    object.mEventPoster = mEventPoster.get();
    object.mConversationCache = mConversationCache.get();
    object.mConversationRpc = mConversationRpc.get();
  }
}
