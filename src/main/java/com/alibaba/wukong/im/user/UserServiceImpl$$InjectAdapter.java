/*
 * Dagger binding that creates UserServiceImpl and fills its four injected fields. The linker first
 * calls attach, which looks up one binding per dependency by its string key. getDependencies then
 * reports those bindings so the graph can be checked. get builds the object with the no-argument
 * constructor, and injectMembers copies each binding's value into the matching field. attach has
 * to run before get or injectMembers, because the binding fields stay null until it does.
 */
package com.alibaba.wukong.im.user;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.MembersInjector;

import java.util.Set;

import javax.inject.Provider;

import unnamed.AccountManager;
import unnamed.EventPoster;
import unnamed.UserClient;

public final class UserServiceImpl$$InjectAdapter extends Binding<UserServiceImpl> implements MembersInjector<UserServiceImpl>, Provider<UserServiceImpl> {
  private Binding<AccountManager> imContextBinding;
  private Binding<UserClient> userRpcBinding;
  private Binding<UserCache> userCacheBinding;
  private Binding<EventPoster> eventPosterBinding;

  public UserServiceImpl$$InjectAdapter() {
    // The first key is used for provision and the second for members injection. The false argument
    // marks the binding as not a singleton, so each call to get() builds a new instance.
    super("com.alibaba.wukong.im.user.UserServiceImpl", "members/com.alibaba.wukong.im.user.UserServiceImpl", false, UserServiceImpl.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // Each lookup uses a string key, not the field's Java type. The binding it returns is cast
    // unchecked to the field's type.
    imContextBinding = (Binding<AccountManager>) linker.requestBinding("com.alibaba.wukong.im.context.IMContext", UserServiceImpl.class, getClass().getClassLoader());
    userRpcBinding = (Binding<UserClient>) linker.requestBinding("com.alibaba.wukong.im.user.UserRpc", UserServiceImpl.class, getClass().getClassLoader());
    userCacheBinding = (Binding<UserCache>) linker.requestBinding("com.alibaba.wukong.im.user.UserCache", UserServiceImpl.class, getClass().getClassLoader());
    eventPosterBinding = (Binding<EventPoster>) linker.requestBinding("com.alibaba.wukong.im.base.EventPoster", UserServiceImpl.class, getClass().getClassLoader());
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All four bindings go into the members-injection set and none into getBindings, because they
    // are fed through fields rather than constructor parameters.
    injectMembersBindings.add(imContextBinding);
    injectMembersBindings.add(userRpcBinding);
    injectMembersBindings.add(userCacheBinding);
    injectMembersBindings.add(eventPosterBinding);
  }

  @Override
  public UserServiceImpl get() {
    UserServiceImpl result = new UserServiceImpl();
    // Fields are injected before the instance is returned, so a caller never sees it with null
    // dependencies.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(UserServiceImpl object) {
    object.mIMContext = imContextBinding.get();
    object.mUserRpc = userRpcBinding.get();
    object.mUserCache = userCacheBinding.get();
    object.mEventPoster = eventPosterBinding.get();
  }
}
