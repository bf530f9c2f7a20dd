/*
 * Builds and field-injects a UserUpdater for the Dagger 1 object graph. attach resolves three
 * bindings by string key through the Linker, and getDependencies reports them as member
 * dependencies. get or injectMembers then copy the current values of those bindings into the
 * updater's three fields. attach must run before get or injectMembers, because until then the
 * binding fields are null.
 */
package com.alibaba.wukong.im.push.handler;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import com.alibaba.wukong.im.user.UserCache;

import java.util.Set;

import javax.inject.Provider;

import unnamed.EventPoster;
import unnamed.UserClient;

public final class UserUpdater$$InjectAdapter extends Binding<UserUpdater> implements Provider<UserUpdater>, MembersInjector<UserUpdater> {
  private Binding<UserClient> rpcAdapter;
  private Binding<UserCache> userCacheAdapter;
  private Binding<EventPoster> eventPosterAdapter;

  public UserUpdater$$InjectAdapter() {
    // The provide key and the members key both name UserUpdater, and true marks the binding as a
    // singleton, which matches the class's annotation.
    super("com.alibaba.wukong.im.push.handler.UserUpdater", "members/com.alibaba.wukong.im.push.handler.UserUpdater", true, UserUpdater.class);
  }

  @Override
  public void attach(Linker linker) {
    // The requested keys are the strings shown, not the Java type names of the fields. The
    // unchecked cast depends on the linker returning a binding of the matching type.
    rpcAdapter = (Binding<UserClient>) linker.requestBinding("com.alibaba.wukong.im.user.UserRpc", UserUpdater.class, getClass().getClassLoader());
    userCacheAdapter = (Binding<UserCache>) linker.requestBinding("com.alibaba.wukong.im.user.UserCache", UserUpdater.class, getClass().getClassLoader());
    eventPosterAdapter = (Binding<EventPoster>) linker.requestBinding("com.alibaba.wukong.im.base.EventPoster", UserUpdater.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set provideBindings, Set memberBindings) {
    // All three go in memberBindings and not provideBindings because they are written into fields,
    // not passed to a constructor.
    memberBindings.add(rpcAdapter);
    memberBindings.add(userCacheAdapter);
    memberBindings.add(eventPosterAdapter);
  }

  @Override
  public UserUpdater get() {
    UserUpdater result = new UserUpdater();
    // The no-argument constructor runs first and the fields are filled afterward, so UserUpdater's
    // field initializers cannot use the injected values.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(UserUpdater object) {
    object.mUserRpc = rpcAdapter.get();
    object.mUserCache = userCacheAdapter.get();
    object.mEventPoster = eventPosterAdapter.get();
  }
}
