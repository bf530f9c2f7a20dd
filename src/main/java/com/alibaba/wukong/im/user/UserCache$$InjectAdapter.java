/*
 * Wires UserCache into a Dagger 1 object graph: attach looks up bindings for the named Context and
 * for UserDB, and get builds the cache from the Context and then fills its database field. attach
 * must run before get or injectMembers, because both read the bindings that attach stores.
 */
package com.alibaba.wukong.im.user;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import android.content.Context;

import java.util.Set;

import javax.inject.Provider;

public final class UserCache$$InjectAdapter extends Binding<UserCache> implements MembersInjector<UserCache>, Provider<UserCache> {
	private Binding<Context> contextProvider;
	private Binding<UserDB> userDBProvider;

	public UserCache$$InjectAdapter() {
		super("com.alibaba.wukong.im.user.UserCache", "members/com.alibaba.wukong.im.user.UserCache", true, UserCache.class);
	}

	@Override
	@SuppressWarnings("unchecked")
	public void attach(Linker linker) {
		// The key string must match the qualifier on the UserCache constructor parameter exactly,
		// or the lookup resolves to a different Context binding.
		contextProvider = (Binding<Context>) linker.requestBinding("@javax.inject.Named(value=wukongim)/android.content.Context", UserCache.class, getClass().getClassLoader());
		userDBProvider = (Binding<UserDB>) linker.requestBinding("com.alibaba.wukong.im.user.UserDB", UserCache.class, getClass().getClassLoader());
	}

	@Override
	public void getDependencies(Set<Binding<?>> required, Set<Binding<?>> dependencies) {
		// The Context feeds the constructor, so it goes into the required set; UserDB is only
		// injected into a field afterwards.
		required.add(contextProvider);
		dependencies.add(userDBProvider);
	}

	@Override
	public UserCache get() {
		// mUserDB is still null when the constructor returns, so nothing may touch the database
		// until injectMembers runs on the next line.
		UserCache result = new UserCache(contextProvider.get());
		injectMembers(result);

		return result;
	}

	@Override
	public void injectMembers(UserCache userCache) {
		userCache.mUserDB = userDBProvider.get();
	}
}
