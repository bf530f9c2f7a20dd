/*
 * Static front end that forwards requests, responses, received messages and logout to a
 * ReceiveService subclass by starting it with an intent whose action names the operation. init
 * must run first; until then every send is silently dropped. A request without an id gets a
 * generated one, and its reply callback is stored under that id until onResponse removes and runs
 * it, so each callback fires at most once. Messages are marked remote and split into bundles, with
 * one service start per bundle.
 */
package com.selrovel.protocol.android;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

import unnamed.ApiRequest;
import unnamed.BundleCodec;
import unnamed.CodeResponse;
import unnamed.Message2;
import unnamed.MessageId;
import unnamed.RequestKeys;

public class AidlAgent {

    private static Class<? extends ReceiveService> SERVICE_CLASS;
    private static Context CONTEXT;
    /**
     * Keyed by request id string in a plain HashMap with no locking; an entry stays until a
     * response with the same id arrives.
     */
    private static Map<String, Reply<CodeResponse>> callbacks = new HashMap<String, Reply<CodeResponse>>();

    public static void init(Context context, Class<? extends ReceiveService> clazz) {
        CONTEXT = context;
        SERVICE_CLASS = clazz;
    }

    public static void ask(ApiRequest request, Reply<CodeResponse> rcvMsgAction) {
        doAsk(request, rcvMsgAction);
    }

    public static void askOnce(ApiRequest request, Reply<CodeResponse> rcvMsgAction) {
        // Takes exactly the same path as ask.
        doAsk(request, rcvMsgAction);
    }

    private static void doAsk(ApiRequest request, Reply<CodeResponse> rcvMsgAction) {
        if (request.getId() == null) {
            request.setId(MessageId.generate());
        }
        // Registered before the intent goes out, so a response that comes back quickly still finds
        // its callback.
        callbacks.put(request.getIdString(), rcvMsgAction);
        send(Action.SEND, request);
    }

    public static void logout() {
        send(Action.LOGOUT, null);
    }

    public static void onReceive(Message2 message) {
        send(Action.RECEIVE, message);
    }

    public static void sendResponse(CodeResponse response) {
        // Responses travel under the SEND action, just like requests.
        send(Action.SEND, response);
    }

    public static void onResponse(CodeResponse response) {
        Reply<CodeResponse> callback = callbacks.remove(response.getIdString());
        if (callback != null) {
            callback.on(response);
        }
    }

    private static void send(Action action, Message2 message) {
        if (CONTEXT == null) return;
        Intent intent = new Intent(CONTEXT, SERVICE_CLASS);
        intent.setAction(action.name());
        if (message != null) {
            message.getAttribute(RequestKeys.remote).set(true);
            // The same intent is reused: each chunk's extras are merged over the previous ones
            // before its start, and ReceiveService reassembles the chunks by bundle id.
            for (Bundle bundle : BundleCodec.split(message)) {
                intent.putExtras(bundle);
                send(intent);
            }
        } else {
            send(intent);
        }
    }

    private static void send(Intent intent) {
        if (CONTEXT != null) CONTEXT.startService(intent);
    }

    public static enum Action {
        SEND, LOGOUT, RECEIVE
    }

}
