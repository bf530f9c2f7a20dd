/*
 * Supplies ConversationCache objects to the dependency graph. attach asks the linker for the
 * context named "wukongim" and for ConversationDB, and stores both bindings. createInstance builds
 * the cache from that context and then sets the mConversationDB field through injectFields. attach
 * has to run before get, injectMembers or createInstance, because the two binding fields stay null
 * until it does.
 */
package com.alibaba.wukong.im.conversation;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import android.content.Context;

import java.util.Set;

import javax.inject.Provider;

public final class ConversationCache$$InjectAdapter extends Binding implements MembersInjector, Provider {
	private  Binding<Context> contextAdapter;private  Binding<ConversationDB> conversationDBAdapter;    @Override
	public Object get(){return createInstance();}
	@Override
	public void injectMembers(Object o) {injectFields((ConversationCache) o);}
	/** Constructor **/public ConversationCache$$InjectAdapter(){super("com.alibaba.wukong.im.conversation.ConversationCache", "members/com.alibaba.wukong.im.conversation.ConversationCache", true, ConversationCache.class);}
	@Override
	public void attach(Linker linker){contextAdapter =(Binding<Context>) linker.requestBinding("@javax.inject.Named(value=wukongim)/android.content.Context", ConversationCache.class, getClass().getClassLoader());conversationDBAdapter =(Binding<ConversationDB>) linker.requestBinding("com.alibaba.wukong.im.conversation.ConversationDB", ConversationCache.class, getClass().getClassLoader());}
	@Override
	public void getDependencies(Set getBindings,Set injectMembersBindings){	getBindings.add(contextAdapter);	injectMembersBindings.add(conversationDBAdapter);	}
	/** New instance **/public ConversationCache createInstance(){	ConversationCache conversationCache = new ConversationCache(contextAdapter.get());
	injectFields(conversationCache);	return conversationCache;

	    }
	/** Members injection **/public void injectFields(ConversationCache  object){
	object.mConversationDB = conversationDBAdapter.get();
	}}
