/*
 * Supplies ConversationRpc instances to a Dagger 1 object graph. attach looks up the bindings for
 * the class's two injected fields, and getDependencies reports those bindings to the graph. get
 * builds an instance and fills both fields through injectMembers. attach must run before get or
 * injectMembers, since both read the bindings it stores.
 */
package com.alibaba.wukong.im.conversation;

import com.alibaba.wukong.im.user.UserConverter;

import java.util.Set;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;
import unnamed.AccountManager;

public final class ConversationRpc$$InjectAdapter extends Binding<ConversationRpc>
    implements Provider<ConversationRpc>, MembersInjector<ConversationRpc> {
  private Binding<UserConverter> userConverterBinding;
  private Binding<AccountManager> imContextBinding;

  public ConversationRpc$$InjectAdapter() {
    // The two keys name ConversationRpc as a provided type and as a members-injection target; the
    // true flag marks the binding as a singleton, in line with @Singleton on the class.
    super("com.alibaba.wukong.im.conversation.ConversationRpc", "members/com.alibaba.wukong.im.conversation.ConversationRpc", true,
        ConversationRpc.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    userConverterBinding = (Binding<UserConverter>) linker.requestBinding("com.alibaba.wukong.im.user.UserConverter", ConversationRpc.class, getClass().getClassLoader());
    imContextBinding = (Binding<AccountManager>) linker.requestBinding("com.alibaba.wukong.im.context.IMContext", ConversationRpc.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectableBindings) {
    // Both bindings go into injectableBindings and none into getBindings, because ConversationRpc
    // is built with a no-argument constructor and gets both values only by field injection.
    injectableBindings.add(userConverterBinding);
    injectableBindings.add(imContextBinding);
  }

  @Override
  public ConversationRpc get() {
    // Fields are set only after construction, so the constructor body cannot rely on
    // mUserConverter or mIMContext.
    ConversationRpc result = new ConversationRpc();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ConversationRpc object) {
    object.mUserConverter = userConverterBinding.get();
    object.mIMContext = imContextBinding.get();
  }
}
