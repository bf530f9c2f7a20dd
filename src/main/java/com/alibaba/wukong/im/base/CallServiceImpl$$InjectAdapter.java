package com.alibaba.wukong.im.base;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import unnamed.AccountManager;

/**
 * A {@code Binding<CallServiceImpl>} implementation which satisfies
 * dependencies of instances.
 */
public final class CallServiceImpl$$InjectAdapter extends Binding<CallServiceImpl> implements MembersInjector<CallServiceImpl>, Provider<CallServiceImpl> {
  private Binding<AccountManager> imContextBinding;

  public CallServiceImpl$$InjectAdapter() {
    // The last flag is false, so the binding is not a singleton and every get() builds a fresh
    // CallServiceImpl.
    super("com.alibaba.wukong.im.base.CallServiceImpl", "members/com.alibaba.wukong.im.base.CallServiceImpl", false, CallServiceImpl.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    // The dependency is looked up by the key string, not by the field's type. The generic cast is
    // unchecked, so an instance that is not an AccountManager fails only when the field is
    // assigned.
    imContextBinding = (Binding<AccountManager>) linker.requestBinding("com.alibaba.wukong.im.context.IMContext", CallServiceImpl.class, getClass().getClassLoader());
  }

  /**
   * Returns the binding's dependencies.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Goes into the members set because the dependency is satisfied by field injection, not by a
    // constructor argument.
    injectMembersBindings.add(imContextBinding);
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * satisfying its' dependencies.
   */
  @Override public void injectMembers(CallServiceImpl object) {
    // attach must run before this call, otherwise imContextBinding is still null.
    object.mImContext = imContextBinding.get();
  }

  /**
   * Returns a provided instance.
   */
  @Override public CallServiceImpl get() {
    // Uses the no-arg constructor, so mImContext stays null until injectMembers returns.
    CallServiceImpl result = new CallServiceImpl();
    injectMembers(result);
    return result;
  }

}
