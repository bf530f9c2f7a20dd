/*
 * Registered under the UserRpc key but hands out UserClient objects. get() builds a fresh one with
 * nothing to inject, and the false flag leaves the binding unscoped.
 */
package com.alibaba.wukong.im.user;

import dagger.internal.Binding;

import javax.inject.Provider;

import unnamed.UserClient;

/**
 * Injection Adapter for a class <cite>com.alibaba.wukong.im.user.UserRpc</cite>.
 */
public final class UserRpc$$InjectAdapter
  extends  Binding<UserClient>
  implements  Provider<UserClient> {

  public UserRpc$$InjectAdapter() {
    super("com.alibaba.wukong.im.user.UserRpc", "members/com.alibaba.wukong.im.user.UserRpc", false, UserClient.class);
  }

  @Override
  public UserClient get() {
    UserClient result = new UserClient();
    return result;
  }
}
