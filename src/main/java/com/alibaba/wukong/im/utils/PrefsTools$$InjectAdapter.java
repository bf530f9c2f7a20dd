package com.alibaba.wukong.im.utils;

import dagger.internal.Binding;
import dagger.internal.Linker;

import android.content.Context;

import java.util.Set;

import javax.inject.Provider;

import dagger.MembersInjector;

/**
 * Injection Adapter for a class <cite>com.alibaba.wukong.im.utils.PrefsTools</cite>.
 */
public final class PrefsTools$$InjectAdapter
  extends  Binding<PrefsTools>
  implements  MembersInjector<PrefsTools>, Provider<PrefsTools> {

  private Binding<Context> mContext;

  public PrefsTools$$InjectAdapter() {
    super("com.alibaba.wukong.im.utils.PrefsTools", "members/com.alibaba.wukong.im.utils.PrefsTools", true, PrefsTools.class);
  }

  /**
   * Call this from {@link Binding#attach} to create the sub resources
   * for the adapter.
   */
  @Override
    public void attach(Linker linker) {
      // The key embeds the @Named("wukongim") qualifier. It must match the qualifier on the field,
      // or linking fails.
      mContext = (Binding<Context>)linker.requestBinding("@javax.inject.Named(value=wukongim)/android.content.Context", PrefsTools.class, getClass().getClassLoader());
    }

  /**
   * Call this from {@link Binding#getDependencies} to inform the
   * framework of the sub resources that will injected.
   */
  @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // mContext is a field, so it is registered as a members-injection dependency.
      injectMembersBindings.add(mContext);
    }

  @Override
  public PrefsTools get() {
    // Construct first, then inject. mContext is null until injectMembers runs.
    PrefsTools result = new PrefsTools();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(PrefsTools object) {
    object.mContext = mContext.get();
  }
}
