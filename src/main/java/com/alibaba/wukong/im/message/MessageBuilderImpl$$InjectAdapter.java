/*
 * Lets the Dagger runtime create and inject MessageBuilderImpl without reflection: attach resolves
 * one binding, getDependencies reports it as a members-injection dependency, and get builds the
 * object with the no-arg constructor and then fills mIMContext through injectMembers. attach must
 * run before get or injectMembers, because the binding field stays null until then.
 */
package com.alibaba.wukong.im.message;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import unnamed.AccountManager;

public final class MessageBuilderImpl$$InjectAdapter extends Binding<MessageBuilderImpl>
        implements dagger.MembersInjector<MessageBuilderImpl>, Provider<MessageBuilderImpl> {
    private Binding<AccountManager> imContextBinding;

    public MessageBuilderImpl$$InjectAdapter() {
        // The true flag marks the binding as a singleton, so the linker keeps one instance.
        super("com.alibaba.wukong.im.message.MessageBuilderImpl",
                "members/com.alibaba.wukong.im.message.MessageBuilderImpl", true,
                MessageBuilderImpl.class);
    }

    @Override@SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        imContextBinding = (Binding<AccountManager>) linker.requestBinding("com.alibaba.wukong.im.context.IMContext",
                MessageBuilderImpl.class, getClass().getClassLoader());
    }

    @Override@SuppressWarnings("unchecked")
    public void getDependencies(Set getBindings, Set injectMembersBindings) {
        injectMembersBindings.add(imContextBinding);
    }

    @Override
    public MessageBuilderImpl get() {
        MessageBuilderImpl result = new MessageBuilderImpl();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(MessageBuilderImpl object) {
        object.mIMContext = imContextBinding.get();
    }
}
