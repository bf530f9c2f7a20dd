/*
 * Dagger 1 binding that provides IMEngine through its no-argument constructor; IMEngine's static
 * fields are filled by IMEngine$$StaticInjection, not here.
 */
package com.alibaba.wukong.im;

import dagger.internal.Binding;

import javax.inject.Provider;

public final class IMEngine$$InjectAdapter extends Binding<IMEngine> implements Provider<IMEngine> {
  public IMEngine$$InjectAdapter() {
    super("com.alibaba.wukong.im.IMEngine", "members/com.alibaba.wukong.im.IMEngine", false, IMEngine.class);
  }

  @Override
  public IMEngine get() {
    IMEngine result = new IMEngine();
    return result;
  }
}
