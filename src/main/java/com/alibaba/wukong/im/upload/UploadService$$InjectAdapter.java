/*
 * Creates and field-injects UploadService for the Dagger 1 graph. attach looks up the context
 * binding and the UploadDB binding by string key, and getDependencies reports both as member
 * dependencies. get constructs the service and then sets mIMContext and mUploadDB through
 * injectMembers. attach must run before get, since the binding fields start as null.
 */
package com.alibaba.wukong.im.upload;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import unnamed.AccountManager;

public final class UploadService$$InjectAdapter extends Binding<UploadService> implements Provider<UploadService>, MembersInjector<UploadService> {
  private Binding<UploadDB> uploadDbAdapter;
  private Binding<AccountManager> idAdapter;

  public UploadService$$InjectAdapter() {
    // true marks the binding as a singleton, which matches the @Singleton annotation on
    // UploadService.
    super("com.alibaba.wukong.im.upload.UploadService", "members/com.alibaba.wukong.im.upload.UploadService", true, UploadService.class);
  }

  @Override
  public void attach(Linker linker) {
    idAdapter = (Binding<AccountManager>) linker.requestBinding("com.alibaba.wukong.im.context.IMContext", UploadService.class, getClass().getClassLoader());
    uploadDbAdapter = (Binding<UploadDB>) linker.requestBinding("com.alibaba.wukong.im.upload.UploadDB", UploadService.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set provideBindings, Set memberBindings) {
    memberBindings.add(idAdapter);
    memberBindings.add(uploadDbAdapter);
  }

  @Override
  public UploadService get() {
    UploadService result = new UploadService();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(UploadService object) {
    object.mIMContext = idAdapter.get();
    object.mUploadDB = uploadDbAdapter.get();
  }
}
