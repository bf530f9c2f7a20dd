/*
 * Creates and field-injects UploadDB for the Dagger 1 graph. attach requests the context binding
 * and the database manager binding by string key, and getDependencies lists both as member
 * dependencies. get builds an UploadDB through its protected constructor, then fills mIMContext
 * and mDBManager. attach has to run first, or the binding fields are still null.
 */
package com.alibaba.wukong.im.upload;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import com.alibaba.bee.DBManager;

import java.util.Set;

import unnamed.AccountManager;

public final class UploadDB$$InjectAdapter extends Binding<UploadDB> implements javax.inject.Provider<UploadDB>, MembersInjector<UploadDB> {
  private Binding<AccountManager> contextAdapter;
  private Binding<DBManager> dbManagerAdapter;

  public UploadDB$$InjectAdapter() {
    super("com.alibaba.wukong.im.upload.UploadDB", "members/com.alibaba.wukong.im.upload.UploadDB", true, UploadDB.class);
  }

  @Override
  public void attach(Linker linker) {
    // The field typed AccountManager is bound through the IMContext key.
    contextAdapter = (Binding<AccountManager>) linker.requestBinding("com.alibaba.wukong.im.context.IMContext", UploadDB.class, getClass().getClassLoader());
    dbManagerAdapter = (Binding<DBManager>) linker.requestBinding("com.alibaba.bee.DBManager", UploadDB.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set provideBindings, Set memberBindings) {
    memberBindings.add(contextAdapter);
    memberBindings.add(dbManagerAdapter);
  }

  @Override
  public UploadDB get() {
    UploadDB result = new UploadDB();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(UploadDB object) {
    object.mIMContext = contextAdapter.get();
    object.mDBManager = dbManagerAdapter.get();
  }
}
