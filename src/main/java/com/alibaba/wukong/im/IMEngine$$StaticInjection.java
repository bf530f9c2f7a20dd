/*
 * Fills IMEngine's static sIMPush and sIMContext from the Linker, with sIMContext requested under
 * the IMContext key. attach must run before inject, because inject reads the bindings that attach
 * requests. Each get() result is written straight into the static field.
 */
package com.alibaba.wukong.im;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.StaticInjection;

import com.alibaba.wukong.im.push.IMPush;

import unnamed.AccountManager;

public final class IMEngine$$StaticInjection extends StaticInjection {
  private Binding<IMPush> sIMPush;
  private Binding<AccountManager> sIMContext;

  @Override
  public void attach(Linker linker) {
    sIMPush = (Binding<IMPush>) linker.requestBinding("com.alibaba.wukong.im.push.IMPush", IMEngine.class, getClass().getClassLoader());
    sIMContext = (Binding<AccountManager>) linker.requestBinding("com.alibaba.wukong.im.context.IMContext", IMEngine.class, getClass().getClassLoader());
  }

  @Override
  public void inject() {
    IMEngine.sIMPush = sIMPush.get();
    IMEngine.sIMContext = sIMContext.get();
  }
}
