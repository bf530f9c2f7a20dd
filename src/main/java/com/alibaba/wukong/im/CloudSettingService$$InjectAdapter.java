/*
 * Dagger 1 binding that creates CloudSettingService and fills its three injected fields. attach
 * must run first, because get() and injectMembers read the bindings it sets. attach asks the
 * Linker for the bindings under the IMContext key, the CloudSettingRpc key and the Context named
 * wukongim. getDependencies reports those bindings. get() builds the service with its no-argument
 * constructor and then calls injectMembers, which copies each binding's current value into the
 * matching field.
 */
package com.alibaba.wukong.im;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import android.content.Context;

import java.util.Set;

import javax.inject.Provider;

import unnamed.AccountManager;
import unnamed.CloudSettingManager;

public final class CloudSettingService$$InjectAdapter extends Binding<CloudSettingService> implements MembersInjector<CloudSettingService>, Provider<CloudSettingService> {
  private Binding<AccountManager> mIMContext;
  private Binding<CloudSettingManager> mCloudSettingRpc;
  private Binding<Context> mContext;

  public CloudSettingService$$InjectAdapter() {
    // The false argument marks this binding as not a singleton, so every get() builds a fresh
    // service.
    super("com.alibaba.wukong.im.CloudSettingService", "members/com.alibaba.wukong.im.CloudSettingService", false, CloudSettingService.class);
  }

  @Override
  public void attach(Linker linker) {
    mIMContext = (Binding<AccountManager>) linker.requestBinding("com.alibaba.wukong.im.context.IMContext", CloudSettingService.class, getClass().getClassLoader());
    mCloudSettingRpc = (Binding<CloudSettingManager>) linker.requestBinding("com.alibaba.wukong.im.cloud.CloudSettingRpc", CloudSettingService.class, getClass().getClassLoader());
    mContext = (Binding<Context>) linker.requestBinding("@javax.inject.Named(value=wukongim)/android.content.Context", CloudSettingService.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // The three bindings go into the member-injection set, not the get set, because their values
    // are assigned to fields after construction rather than passed to a constructor.
    injectMembersBindings.add(mIMContext);
    injectMembersBindings.add(mCloudSettingRpc);
    injectMembersBindings.add(mContext);
  }

  @Override
  public CloudSettingService get() {
    CloudSettingService result = new CloudSettingService();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(CloudSettingService object) {
    object.mIMContext = mIMContext.get();
    object.mCloudSettingRpc = mCloudSettingRpc.get();
    object.mContext = mContext.get();
  }
}
