package com.alibaba.wukong.im.cloud;

import dagger.internal.Binding;

import javax.inject.Provider;

/**
 * A {@code Binding<CloudSettingPref>} implementation which satisfies
 * dependencies of instances.
 */
public final class CloudSettingPref$$InjectAdapter extends Binding<CloudSettingPref> implements Provider<CloudSettingPref> {

  public CloudSettingPref$$InjectAdapter() {
    // Not a singleton. No members are injected here because the only injected field is static and
    // is handled by the static injection class.
    super("com.alibaba.wukong.im.cloud.CloudSettingPref", "members/com.alibaba.wukong.im.cloud.CloudSettingPref", false, CloudSettingPref.class);
  }

  /**
   * Returns a provided instance.
   */
  @Override public CloudSettingPref get() {
    // Plain construction. sIMContext is not set along this path.
    CloudSettingPref result = new CloudSettingPref();
    return result;
  }

}
