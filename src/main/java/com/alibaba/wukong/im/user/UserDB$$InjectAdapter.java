package com.alibaba.wukong.im.user;

import dagger.internal.Binding;
import dagger.internal.Linker;

import com.alibaba.bee.DBManager;

import java.util.Set;

import javax.inject.Provider;

import dagger.MembersInjector;
import unnamed.AccountManager;

/**
 * Injection Adapter for a class <cite>com.alibaba.wukong.im.user.UserDB</cite>.
 */
public final class UserDB$$InjectAdapter
  extends  Binding<UserDB>
  implements  MembersInjector<UserDB>, Provider<UserDB> {

  /**
   * Both bindings are resolved in attach() and read on every injectMembers call.
   */
  private Binding<AccountManager> mIMContext;

  private Binding<DBManager> mDBManager;

  public UserDB$$InjectAdapter() {
    super("com.alibaba.wukong.im.user.UserDB", "members/com.alibaba.wukong.im.user.UserDB", true, UserDB.class);
  }

  /**
   * Call this from {@link Binding#attach} to create the sub resources
   * for the adapter.
   */
  @Override
    public void attach(Linker linker) {
      // The key string must equal the key under which the providing binding is registered, or
      // linking fails.
      mIMContext = (Binding<AccountManager>)linker.requestBinding("com.alibaba.wukong.im.context.IMContext", UserDB.class, getClass().getClassLoader());
      mDBManager = (Binding<DBManager>)linker.requestBinding("com.alibaba.bee.DBManager", UserDB.class, getClass().getClassLoader());
    }

  /**
   * Call this from {@link Binding#getDependencies} to inform the
   * framework of the sub resources that will injected.
   */
  @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Both go into injectMembersBindings because UserDB gets them through field injection, not
      // its constructor.
      injectMembersBindings.add(mIMContext);
      injectMembersBindings.add(mDBManager);
    }

  @Override
  public UserDB get() {
    // Fields stay null until injectMembers runs right after construction.
    UserDB result = new UserDB();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(UserDB object) {
    object.mIMContext = mIMContext.get();
    object.mDBManager = mDBManager.get();
  }
}
