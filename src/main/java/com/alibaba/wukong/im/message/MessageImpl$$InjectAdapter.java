/*
 * Lets Dagger provide MessageImpl as a non-singleton binding: each get() call returns a new
 * instance built by the no-argument constructor, with no member injection.
 */
package com.alibaba.wukong.im.message;

import dagger.internal.Binding;

import javax.inject.Provider;

public final class MessageImpl$$InjectAdapter extends Binding<MessageImpl>
    implements Provider<MessageImpl> {

  public MessageImpl$$InjectAdapter() {
    super("com.alibaba.wukong.im.message.MessageImpl", "members/com.alibaba.wukong.im.message.MessageImpl", false, MessageImpl.class);
  }

  @Override
  public MessageImpl get() {
      MessageImpl result = new MessageImpl();
      return result;
    }
}
