/*
 * Tells the dagger object graph how to build the single IMPush instance and fill in its fields.
 * The linker first calls attach, which looks up one binding per handler by its class-name key.
 * getDependencies then reports those nine bindings so the graph can check them. After linking, get
 * creates an IMPush through its no-argument constructor, and injectMembers copies each handler
 * binding's value into the matching field. Calling get or injectMembers before attach fails,
 * because every binding field is still null.
 */
package com.alibaba.wukong.im.push;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import com.alibaba.wukong.im.push.handler.CloudSettingHandler;
import com.alibaba.wukong.im.push.handler.CommonNotifyHandler;
import com.alibaba.wukong.im.push.handler.ConversationNotifyHandler;
import com.alibaba.wukong.im.push.handler.ConversationPrivateHandler;
import com.alibaba.wukong.im.push.handler.MessageHandler;
import com.alibaba.wukong.im.push.handler.MessagePrivateTagHandler;
import com.alibaba.wukong.im.push.handler.MessageReceiverStatusHandler;
import com.alibaba.wukong.im.push.handler.MessageSenderStatusHandler;
import com.alibaba.wukong.im.push.handler.ReconnectHandler;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@link Binding} implementation for {@link com.alibaba.wukong.im.push.IMPush}.
 */
public final class IMPush$$InjectAdapter extends Binding<IMPush> implements MembersInjector<IMPush>, Provider<IMPush> {
  /**
   * Each of these binding fields is filled by attach and read by injectMembers, one per injected
   * IMPush field.
   */
  private Binding<CommonNotifyHandler> commonNotifyHandlerBinding;
  private Binding<MessageHandler> messageHandlerBinding;
  private Binding<ReconnectHandler> reconnectHandlerBinding;
  private Binding<MessageSenderStatusHandler> messageSenderStatusHandlerBinding;
  private Binding<ConversationNotifyHandler> conversationNotifyHandlerBinding;
  private Binding<MessagePrivateTagHandler> messagePrivateTagHandlerBinding;
  private Binding<CloudSettingHandler> cloudSettingHandlerBinding;
  private Binding<MessageReceiverStatusHandler> messageReceiverStatusHandlerBinding;
  private Binding<ConversationPrivateHandler> conversationPrivateHandlerBinding;

  public IMPush$$InjectAdapter() {
    // The first key is the one other classes use to ask for IMPush, and the second is used when
    // only its fields are injected. true marks a singleton binding, matching the @Singleton on
    // IMPush.
    super("com.alibaba.wukong.im.push.IMPush", "members/com.alibaba.wukong.im.push.IMPush", true, IMPush.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // Each request names the handler by its full class name and passes IMPush.class as the
    // requester, so an unresolved handler is reported against IMPush.
    commonNotifyHandlerBinding = (Binding<CommonNotifyHandler>) linker.requestBinding("com.alibaba.wukong.im.push.handler.CommonNotifyHandler", IMPush.class, getClass().getClassLoader());
    messageHandlerBinding = (Binding<MessageHandler>) linker.requestBinding("com.alibaba.wukong.im.push.handler.MessageHandler", IMPush.class, getClass().getClassLoader());
    reconnectHandlerBinding = (Binding<ReconnectHandler>) linker.requestBinding("com.alibaba.wukong.im.push.handler.ReconnectHandler", IMPush.class, getClass().getClassLoader());
    messageSenderStatusHandlerBinding = (Binding<MessageSenderStatusHandler>) linker.requestBinding("com.alibaba.wukong.im.push.handler.MessageSenderStatusHandler", IMPush.class, getClass().getClassLoader());
    conversationNotifyHandlerBinding = (Binding<ConversationNotifyHandler>) linker.requestBinding("com.alibaba.wukong.im.push.handler.ConversationNotifyHandler", IMPush.class, getClass().getClassLoader());
    messagePrivateTagHandlerBinding = (Binding<MessagePrivateTagHandler>) linker.requestBinding("com.alibaba.wukong.im.push.handler.MessagePrivateTagHandler", IMPush.class, getClass().getClassLoader());
    cloudSettingHandlerBinding = (Binding<CloudSettingHandler>) linker.requestBinding("com.alibaba.wukong.im.push.handler.CloudSettingHandler", IMPush.class, getClass().getClassLoader());
    messageReceiverStatusHandlerBinding = (Binding<MessageReceiverStatusHandler>) linker.requestBinding("com.alibaba.wukong.im.push.handler.MessageReceiverStatusHandler", IMPush.class, getClass().getClassLoader());
    conversationPrivateHandlerBinding = (Binding<ConversationPrivateHandler>) linker.requestBinding("com.alibaba.wukong.im.push.handler.ConversationPrivateHandler", IMPush.class, getClass().getClassLoader());
  }

  /**
   * All nine bindings go into injectMembersBindings because IMPush receives them through fields.
   * getBindings stays empty since the no-argument constructor takes nothing.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(commonNotifyHandlerBinding);
    injectMembersBindings.add(messageHandlerBinding);
    injectMembersBindings.add(reconnectHandlerBinding);
    injectMembersBindings.add(messageSenderStatusHandlerBinding);
    injectMembersBindings.add(conversationNotifyHandlerBinding);
    injectMembersBindings.add(messagePrivateTagHandlerBinding);
    injectMembersBindings.add(cloudSettingHandlerBinding);
    injectMembersBindings.add(messageReceiverStatusHandlerBinding);
    injectMembersBindings.add(conversationPrivateHandlerBinding);
  }

  /**
   * This builds a new object on every call, but with the singleton flag set the graph keeps and
   * reuses the first result.
   */
  @Override
  public IMPush get() {
    IMPush result = new IMPush();
    injectMembers(result);
    return result;
  }

  /**
   * Each handler comes from its own binding's get. The handler adapters shown here are not
   * singletons, so each such call yields a new handler.
   */
  @Override
  public void injectMembers(IMPush object) {
    object.mCommonNotifyHandler = commonNotifyHandlerBinding.get();
    object.mMessageHandler = messageHandlerBinding.get();
    object.mReconnectHandler = reconnectHandlerBinding.get();
    object.mMessageSenderStatusHandler = messageSenderStatusHandlerBinding.get();
    object.mConversationNotifyHandler = conversationNotifyHandlerBinding.get();
    // This field lacks the m prefix the others use, and the assignment must match the name
    // declared in IMPush.
    object.messagePrivateTagHandler = messagePrivateTagHandlerBinding.get();
    object.mCloudSettingHandler = cloudSettingHandlerBinding.get();
    object.mMessageReceiverStatusHandler = messageReceiverStatusHandlerBinding.get();
    object.mConversationPrivateHandler = conversationPrivateHandlerBinding.get();
  }
}
