package com.selrovel.protocol.android;

import android.content.Context;

import unnamed.ApiRequest;
import unnamed.CodeResponse;
import unnamed.LwpManager;

/**
 * Entry to the push channel. In the default mode the connection runs in this process (LWPAgent);
 * after initialize(context, serviceClass) requests go through the service (AidlAgent).
 */
public class LWP {

    public static boolean aidl = false;

    public static void initialize(Context context) {
        aidl = false;
        LwpManager.getInstance().init(context);
    }

    public static void initialize(Context context, Class<? extends LWPService> serviceClass) {
        aidl = true;
        AidlAgent.init(context, serviceClass);
    }

    public static void subscribe(String path, Receive<ApiRequest, CodeResponse> receive) {
        LWPAgent.subscribe(path, receive);
    }

    public static void ask(ApiRequest request, Reply<CodeResponse> reply) {
        if (aidl) {
            AidlAgent.ask(request, reply);
        } else {
            LWPAgent.ask(request, reply);
        }
    }

    public static void askOnce(ApiRequest request, Reply<CodeResponse> reply) {
        if (aidl) {
            AidlAgent.askOnce(request, reply);
        } else {
            LWPAgent.askOnce(request, reply);
        }
    }

    public static void logout() {
        if (aidl) {
            AidlAgent.logout();
        } else {
            LWPAgent.logout();
        }
    }
}
