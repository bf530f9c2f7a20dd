/*
 * Fills the static AccountManager field of CloudSettingPref: attach asks the linker for the
 * binding under the IMContext key, then inject stores that binding's instance in the static field,
 * so attach must run before inject.
 */
package com.alibaba.wukong.im.cloud;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.StaticInjection;

import unnamed.AccountManager;

/**
 * A {@code StaticInjection} implementation which satisfies the static
 * fields dependencies of the {@link com.alibaba.wukong.im.cloud.CloudSettingPref}
 */
public final class CloudSettingPref$$StaticInjection extends StaticInjection {
  private Binding<AccountManager> imContextBinding;

  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    imContextBinding = (Binding<AccountManager>)linker.requestBinding(
        "com.alibaba.wukong.im.context.IMContext", CloudSettingPref.class, getClass().getClassLoader());
  }

  @Override public void inject() {
    CloudSettingPref.sIMContext = imContextBinding.get();
  }
}
