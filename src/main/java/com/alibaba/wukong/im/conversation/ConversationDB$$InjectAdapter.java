/*
 * Dagger binding that builds ConversationDB and fills its three injected fields. The linker must
 * call attach first so that the three dependency bindings are resolved. After that, get creates an
 * instance with the no-argument constructor and hands it to injectMembers, which copies each
 * dependency's current value into the matching field.
 */
package com.alibaba.wukong.im.conversation;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import com.alibaba.bee.DBManager;
import com.alibaba.wukong.im.message.MessageDs;

import java.util.Set;

import javax.inject.Provider;

import unnamed.AccountManager;

/**
 * A binding representing a field or method injection.
 *
 */
public final class ConversationDB$$InjectAdapter extends Binding<ConversationDB> implements MembersInjector<ConversationDB>, Provider<ConversationDB> {
  private Binding<AccountManager> mIMContext;
  private Binding<MessageDs> mMessageDs;
  private Binding<DBManager> mDbManager;

  public ConversationDB$$InjectAdapter() {
    // Registers under both the provide key and the members key, with true marking the binding as a
    // singleton, and names ConversationDB as the class that requires it.
    super("com.alibaba.wukong.im.conversation.ConversationDB", "members/com.alibaba.wukong.im.conversation.ConversationDB", true, ConversationDB.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mIMContext = (Binding<AccountManager>) linker.requestBinding("com.alibaba.wukong.im.context.IMContext", ConversationDB.class, getClass().getClassLoader());
    mMessageDs = (Binding<MessageDs>) linker.requestBinding("com.alibaba.wukong.im.message.MessageDs", ConversationDB.class, getClass().getClassLoader());
    mDbManager = (Binding<DBManager>) linker.requestBinding("com.alibaba.bee.DBManager", ConversationDB.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mIMContext);
    injectMembersBindings.add(mMessageDs);
    injectMembersBindings.add(mDbManager);
  }

  @Override
  public ConversationDB get() {
    ConversationDB result = new ConversationDB();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ConversationDB object) {
    object.mIMContext = mIMContext.get();
    object.mMessageDs = mMessageDs.get();
    object.mDbManager = mDbManager.get();
  }

}
