/*
 * Base class for push-message handlers tied to a topic. Constructing one records its message type
 * and registers it with PushReceiver.INSTANCE.
 */
package com.selrovel.idl.client.push;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import unnamed.PushReceiver;

public abstract class ReceiverMessageHandler<T> {

    private String topic;
    private Type messageType;

    public ReceiverMessageHandler(String topic) {
        // T is read from the direct subclass's generic superclass, so a subclass must extend this
        // class with a concrete type argument; a raw subclass fails the cast to ParameterizedType.
        this.messageType = ((ParameterizedType)this.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        this.topic = topic;
        // Registration happens inside this constructor, before any subclass fields are
        // initialized.
        PushReceiver.INSTANCE.register((ReceiverMessageHandler<Object>) this);
    }

    public String getTopic() {
        return topic;
    }

    public Type getMessageType() {
        return messageType;
    }

    public abstract void onMessage(T message, Callback2 callback);

    public interface Callback2 {

        void onSuccess();

        void onFailure(String reason);

    }
}
