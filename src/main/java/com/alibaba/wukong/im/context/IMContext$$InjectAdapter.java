/*
 * Builds the AccountManager that the object graph supplies under the IMContext key, using the
 * wukongim-named Context and the AuthService binding. The Linker calls attach first to look up
 * both dependency bindings, and getDependencies reports the same two for graph checks. get then
 * reads those fields, so calling get before attach would find them null.
 */
package com.alibaba.wukong.im.context;

import dagger.internal.Binding;
import dagger.internal.Linker;

import android.content.Context;

import com.alibaba.wukong.auth.AuthService;

import java.util.Set;

import javax.inject.Provider;

import unnamed.AccountManager;

public final class IMContext$$InjectAdapter extends Binding<AccountManager> implements Provider<AccountManager> {
  private Binding<Context> contextProvider;
  private Binding<AuthService> authProvider;

  public IMContext$$InjectAdapter() {
    // The true flag marks this binding as a singleton, so the graph keeps the first AccountManager
    // it builds and hands that one out afterwards.
    super("com.alibaba.wukong.im.context.IMContext", "members/com.alibaba.wukong.im.context.IMContext", true, AccountManager.class);
  }

  @Override
  public void attach(Linker linker) {
    contextProvider = (Binding<Context>)linker.requestBinding("@javax.inject.Named(value=wukongim)/android.content.Context", AccountManager.class, getClass().getClassLoader());
    authProvider = (Binding<AuthService>)linker.requestBinding("com.alibaba.wukong.auth.AuthService", AccountManager.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(contextProvider);
    getBindings.add(authProvider);
  }

  @Override
  public AccountManager get() {
    AccountManager result = new AccountManager(contextProvider.get(), authProvider.get());
    return result;
  }
}
