/*
 * Dagger binding that returns a new CloudSettingManager on each get call, registered under the
 * CloudSettingRpc key; it needs no linking because nothing is injected.
 */
package com.alibaba.wukong.im.cloud;

import dagger.internal.Binding;

import javax.inject.Provider;

import unnamed.CloudSettingManager;

/**
 * A {@code Binding<CloudSettingManager>} implementation which satisfies
 * dependencies of instances.
 */
public final class CloudSettingRpc$$InjectAdapter extends Binding<CloudSettingManager> implements Provider<CloudSettingManager> {

  public CloudSettingRpc$$InjectAdapter() {
    // The false argument makes the binding non-singleton.
    super("com.alibaba.wukong.im.cloud.CloudSettingRpc", "members/com.alibaba.wukong.im.cloud.CloudSettingRpc", false, CloudSettingManager.class);
  }

  /**
   * Returns a provided instance.
   */
  @Override public CloudSettingManager get() {
    CloudSettingManager result = new CloudSettingManager();
    return result;
  }

}
