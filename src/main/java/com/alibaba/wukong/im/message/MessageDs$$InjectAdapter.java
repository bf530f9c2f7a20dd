/*
 * A Dagger binding that creates MessageDs and fills its two injected fields from bindings looked
 * up by key. attach must run before get or injectMembers, because both bindings are null until
 * then. get builds a new instance, and injectMembers fills an existing one. Both bindings are
 * reported only as members-injection dependencies, since the constructor takes no arguments.
 */
package com.alibaba.wukong.im.message;

import com.alibaba.bee.DBManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import unnamed.AccountManager;

/**
 * Injects members for com.alibaba.wukong.im.message.MessageDs
 */
public final class MessageDs$$InjectAdapter extends Binding<MessageDs> implements MembersInjector<MessageDs>, Provider<MessageDs> {
    private Binding<AccountManager> imContextBinding;
    private Binding<DBManager> dbManagerBinding;

    @Override
    public MessageDs get() {
        return newInstance();
    }

    @Override
    public void injectMembers(MessageDs messageDs) {
        injectFields(messageDs);
    }

    public MessageDs$$InjectAdapter() {
        super( "com.alibaba.wukong.im.message.MessageDs", "members/com.alibaba.wukong.im.message.MessageDs", true, MessageDs.class );
    }

    @Override
    public void attach(Linker linker) {
    	// The AccountManager field is resolved under the IMContext key, so whatever is bound to
    	// that key must be an AccountManager, because this cast is unchecked.
    	imContextBinding = (Binding<AccountManager>) linker.requestBinding( "com.alibaba.wukong.im.context.IMContext", MessageDs.class, getClass().getClassLoader() );
    	dbManagerBinding = (Binding<DBManager>) linker.requestBinding( "com.alibaba.bee.DBManager", MessageDs.class, getClass().getClassLoader() );
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(imContextBinding);
        injectMembersBindings.add(dbManagerBinding);
    }

    public MessageDs newInstance() {
        MessageDs result = new MessageDs();
        injectFields(result);
        return result;
    }

    public void injectFields(MessageDs messageDs) {
        messageDs.mIMContext = imContextBinding.get();
        messageDs.mDBManager = dbManagerBinding.get();
    }
}
