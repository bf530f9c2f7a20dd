package com.alibaba.wukong.im.base;

import dagger.internal.Binding;
import dagger.internal.Linker;

import android.content.Context;

import java.util.Set;

import javax.inject.Provider;

import unnamed.EventPoster;

/**
 * A {@code Binding<EventPoster>} implementation which satisfies
 * dependencies of instances.
 */
public final class EventPoster$$InjectAdapter extends Binding<EventPoster> implements Provider<EventPoster> {
  private Binding<Context> contextBinding;

  public EventPoster$$InjectAdapter() {
    // The flag is true, so one EventPoster is shared per object graph.
    super("com.alibaba.wukong.im.base.EventPoster", "members/com.alibaba.wukong.im.base.EventPoster", true, EventPoster.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    // The key carries the Named qualifier "wukongim", so only a Context bound under that exact
    // qualifier satisfies it. A plain Context binding does not.
    contextBinding = (Binding<Context>) linker.requestBinding("@javax.inject.Named(value=wukongim)/android.content.Context", EventPoster.class, getClass().getClassLoader());
  }

  /**
   * Returns the binding's dependencies.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Listed as a get-dependency because the Context is passed to the constructor.
    getBindings.add(contextBinding);
  }

  /**
   * Returns a provided instance.
   */
  @Override public EventPoster get() {
    // There is no field injection step, because the instance is fully built by its constructor.
    return new EventPoster(contextBinding.get());
  }

}
