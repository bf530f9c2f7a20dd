/*
 * Builds UserConverter instances for the dependency graph and fills their three injected fields.
 * attach must run before get or injectMembers, because it resolves the bindings those methods
 * read. get creates a converter with the no-argument constructor and then injects members into it.
 * getDependencies reports the same three bindings so the graph can check them, for example for
 * cycles.
 */
package com.alibaba.wukong.im.user;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import unnamed.EventPoster;
import unnamed.UserClient;

/**
 * A {@code Factory} for instances of {@link UserConverter}.
 */
public final class UserConverter$$InjectAdapter extends Binding<UserConverter>
        implements MembersInjector<UserConverter>, Provider<UserConverter> {
    /**
     * Stays null until attach runs, so calling injectMembers earlier would throw a
     * NullPointerException.
     */
    private Binding<UserClient> userRpcBinding;
    private Binding<UserCache> userCacheBinding;
    private Binding<EventPoster> eventPosterBinding;

    public UserConverter$$InjectAdapter() {
        // The members/ key names member injection. The false flag asks for no singleton scoping,
        // and get builds a new converter on every call in any case.
        super("com.alibaba.wukong.im.user.UserConverter",
                "members/com.alibaba.wukong.im.user.UserConverter",
                false, UserConverter.class);
    }

    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependency graph.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
        userRpcBinding = (Binding<UserClient>) linker.requestBinding(
                "com.alibaba.wukong.im.user.UserRpc", UserConverter.class,
                getClass().getClassLoader());
        userCacheBinding = (Binding<UserCache>) linker.requestBinding(
                "com.alibaba.wukong.im.user.UserCache", UserConverter.class,
                getClass().getClassLoader());
        eventPosterBinding = (Binding<EventPoster>) linker.requestBinding(
                "com.alibaba.wukong.im.base.EventPoster", UserConverter.class,
                getClass().getClassLoader());
    }

    /**
     * Used internally obtain dependency information, such as for cyclical
     * graph detection.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // All three go into the members set and none into the get set, because the converter
        // receives them through field injection rather than constructor arguments.
        injectMembersBindings.add(userRpcBinding);
        injectMembersBindings.add(userCacheBinding);
        injectMembersBindings.add(eventPosterBinding);
    }

    @Override
    public UserConverter get() {
        UserConverter result = new UserConverter();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(UserConverter object) {
        object.mUserRpc = userRpcBinding.get();
        object.mUserCache = userCacheBinding.get();
        object.mEventPoster = eventPosterBinding.get();
    }
}
