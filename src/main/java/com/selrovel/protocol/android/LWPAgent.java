/*
 * Static front end over a ConnectionManager that is supplied later through setTransmission.
 * Network listeners added before it arrives are queued and handed over when it is set. Both
 * methods take the same lock, so a listener cannot slip in between. Requests and logout made
 * before a transmission exists are ignored, and the reply is never called.
 */
package com.selrovel.protocol.android;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

import unnamed.ApiRequest;
import unnamed.CodeResponse;
import unnamed.ConnectionManager;
import unnamed.RequestRouter;

public class LWPAgent {

    final static ReentrantLock lock = new ReentrantLock();
    private static ConnectionManager transmission;
    /**
     * Holds listeners only while transmission is null, and is emptied once they have been passed
     * on.
     */
    static List<NetworkListener> listeners = new ArrayList<NetworkListener>();

    public static void setTransmission(ConnectionManager transmission) {
        lock.lock();
        try {
            LWPAgent.transmission = transmission;
            if (!listeners.isEmpty()) {
                for (NetworkListener listener : listeners) {
                    transmission.addNetworkListener(listener);
                }
                listeners.clear();
            }
        } catch (Exception e) {
        } finally {
            lock.unlock();
        }
    }

    public static void ask(ApiRequest request, Reply<CodeResponse> rcvMsgAction) {
        // Reads transmission without taking the lock.
        if (transmission != null) {
            request.setReply(rcvMsgAction);
            transmission.send(request);
        }
    }

    public static void askOnce(ApiRequest request, Reply<CodeResponse> rcvMsgAction) {
        if (transmission != null) {
            request.setReply(rcvMsgAction);
            transmission.send(request);
        }
    }

    public static void subscribe(String event, Receive<ApiRequest, CodeResponse> receive) {
        // Subscriptions go straight to RequestRouter and do not depend on a transmission being
        // set.
        RequestRouter.addRoute(event, receive);
    }

    public static void logout() {
        // Logout is carried out by calling connect on the current transmission.
        if (transmission != null) transmission.connect();
    }

    public static void addNetworkListener(NetworkListener listener) {
        lock.lock();
        try {
            if (transmission == null) {
                //因为transmission可能还有初始化，此处需要保存
                listeners.add(listener);
            } else {
                transmission.addNetworkListener(listener);
            }
        } finally {
            lock.unlock();
        }
    }

}
