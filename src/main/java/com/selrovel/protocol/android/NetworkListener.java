package com.selrovel.protocol.android;

public interface NetworkListener {

    void onConnected();

    void onDisconnected(Exception cause);

    void onNetworkUnavailable();

    void onConnectFailed(Exception cause);
}
