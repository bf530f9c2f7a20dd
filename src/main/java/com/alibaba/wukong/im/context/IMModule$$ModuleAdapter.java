/*
 * Registers IMModule's provider methods with the Dagger 1 graph without reflection. The
 * constructor passes the module's metadata to ModuleAdapter, and addBindings contributes one
 * ProvidesBinding per provider method, each under the key string that consumers request. Each
 * binding holds the IMModule instance and forwards get to the matching provide method. The three
 * interface bindings first obtain their implementation binding in attach, which the Linker must
 * run before get.
 */
package com.alibaba.wukong.im.context;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import android.content.Context;

import com.alibaba.bee.DBManager;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.MessageBuilder;
import com.alibaba.wukong.im.UserService;
import com.alibaba.wukong.im.cloud.CloudSettingPref;
import com.alibaba.wukong.im.conversation.ConversationImpl;
import com.alibaba.wukong.im.conversation.ConversationServiceImpl;
import com.alibaba.wukong.im.message.MessageBuilderImpl;
import com.alibaba.wukong.im.message.MessageImpl;
import com.alibaba.wukong.im.user.UserServiceImpl;

import java.util.Set;

import javax.inject.Provider;

public final class IMModule$$ModuleAdapter extends ModuleAdapter<IMModule> {
  /**
   * Keys prefixed with members/ ask for member injection of the concrete classes AuthService and
   * DBManager; the others are provision keys for interfaces.
   */
  private static final String[] INJECTS = { "members/com.alibaba.wukong.auth.AuthService", "com.alibaba.wukong.im.ConversationService", "members/com.alibaba.bee.DBManager", "com.alibaba.wukong.im.MessageBuilder", "com.alibaba.wukong.im.UserService", };
  /**
   * These classes get their static fields injected when the graph performs static injection.
   */
  private static final Class<?>[] STATICS = { IMEngine.class, CloudSettingPref.class, ConversationImpl.class, MessageImpl.class, };
  private static final Class<?>[] INCLUDES = {  };

  public IMModule$$ModuleAdapter() {
    // The arguments after INCLUDES work as follows: false means these bindings do not override
    // others, true marks the module complete so every dependency must resolve inside the graph,
    // and the last false means this is not a library module.
    super(IMModule.class, INJECTS, STATICS, false, INCLUDES, true, false);
  }

  @Override
  public void getBindings(BindingsGroup map, IMModule module) {
    addBindings(map, module);
  }

  public void addBindings(BindingsGroup map, IMModule module) {
    // The Named qualifier is part of the key string, so only requests for the wukongim-named
    // Context match this binding, as the IMContext adapter's request does.
    map.contributeProvidesBinding("@javax.inject.Named(value=wukongim)/android.content.Context", new ContextBinding(module));
    map.contributeProvidesBinding("com.alibaba.wukong.auth.AuthService", new AuthServiceBinding(module));
    map.contributeProvidesBinding("com.alibaba.bee.DBManager", new DBManagerBinding(module));
    map.contributeProvidesBinding("com.alibaba.wukong.im.ConversationService", new ConversationServiceBinding(module));
    map.contributeProvidesBinding("com.alibaba.wukong.im.MessageBuilder", new MessageBuilderBinding(module));
    map.contributeProvidesBinding("com.alibaba.wukong.im.UserService", new UserServiceBinding(module));
  }

  public static final class ContextBinding extends ProvidesBinding<Context> implements Provider<Context> {
    private final IMModule module;

    public ContextBinding(IMModule module) {
      // false leaves this binding unscoped, which matches provideContext having no Singleton
      // annotation; each get calls back into the module, which still returns the same stored
      // Context.
      super("@javax.inject.Named(value=wukongim)/android.content.Context", false, "com.alibaba.wukong.im.context.IMModule", "provideContext");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public Context get() {
      return module.provideContext();
    }
  }

  public static final class AuthServiceBinding extends ProvidesBinding<AuthService> implements Provider<AuthService> {
    private final IMModule module;

    public AuthServiceBinding(IMModule module) {
      // true lets the graph cache the result, in line with the Singleton annotation on
      // provideAuth.
      super("com.alibaba.wukong.auth.AuthService", true, "com.alibaba.wukong.im.context.IMModule", "provideAuth");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public AuthService get() {
      return module.provideAuth();
    }
  }

  public static final class DBManagerBinding extends ProvidesBinding<DBManager> implements Provider<DBManager> {
    private final IMModule module;

    public DBManagerBinding(IMModule module) {
      super("com.alibaba.bee.DBManager", true, "com.alibaba.wukong.im.context.IMModule", "provideDBManager");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public DBManager get() {
      return module.provideDBManager();
    }
  }

  public static final class ConversationServiceBinding extends ProvidesBinding<ConversationService> implements Provider<ConversationService> {
    /**
     * Set by attach and null until the Linker has linked this binding.
     */
    private Binding<ConversationServiceImpl> conversationServiceImplProvider;

    private final IMModule module;

    public ConversationServiceBinding(IMModule module) {
      super("com.alibaba.wukong.im.ConversationService", true, "com.alibaba.wukong.im.context.IMModule", "provideConversationService");
      this.module = module;
      setLibrary(false);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      // ConversationServiceImpl is not contributed by addBindings, so the Linker has to resolve
      // this key from elsewhere in the graph; IMModule.class is recorded as the requester.
      conversationServiceImplProvider = (Binding<ConversationServiceImpl>)linker.requestBinding("com.alibaba.wukong.im.conversation.ConversationServiceImpl", IMModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Reporting the implementation binding lets graph validation catch a missing or cyclic
      // dependency before get runs.
      getBindings.add(conversationServiceImplProvider);
    }

    @Override
    public ConversationService get() {
      // Because this binding is a singleton, the implementation is fetched and passed through only
      // once, and later requests reuse the cached ConversationService.
      return module.provideConversationService(conversationServiceImplProvider.get());
    }
  }

  public static final class MessageBuilderBinding extends ProvidesBinding<MessageBuilder> implements Provider<MessageBuilder> {
    private Binding<MessageBuilderImpl> messageBuilderImplProvider;

    private final IMModule module;

    public MessageBuilderBinding(IMModule module) {
      super("com.alibaba.wukong.im.MessageBuilder", true, "com.alibaba.wukong.im.context.IMModule", "provideMessageBuilder");
      this.module = module;
      setLibrary(false);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      // Follows the same linking pattern as ConversationServiceBinding, here for
      // MessageBuilderImpl.
      messageBuilderImplProvider = (Binding<MessageBuilderImpl>)linker.requestBinding("com.alibaba.wukong.im.message.MessageBuilderImpl", IMModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(messageBuilderImplProvider);
    }

    @Override
    public MessageBuilder get() {
      return module.provideMessageBuilder(messageBuilderImplProvider.get());
    }
  }

  public static final class UserServiceBinding extends ProvidesBinding<UserService> implements Provider<UserService> {
    private Binding<UserServiceImpl> userServiceImplProvider;

    private final IMModule module;

    public UserServiceBinding(IMModule module) {
      super("com.alibaba.wukong.im.UserService", true, "com.alibaba.wukong.im.context.IMModule", "provideUserService");
      this.module = module;
      setLibrary(false);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      // Same pattern again for UserServiceImpl; the get at the end of this class depends on this
      // field already being set.
      userServiceImplProvider = (Binding<UserServiceImpl>)linker.requestBinding("com.alibaba.wukong.im.user.UserServiceImpl", IMModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(userServiceImplProvider);
    }

    @Override
    public UserService get() {
      return module.provideUserService(userServiceImplProvider.get());
    }
  }
}
