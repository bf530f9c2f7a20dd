/*
 * Plain holder of account id, domain, nickname and online state. The fields are public and the
 * getters just return them. status starts as OFFLINE.
 */
package com.alibaba.wukong.auth;

/**
 * The signed-in account as the auth engine keeps it.
 */
public class AuthInfo {

    public enum AuthStatus {
        ONLINE, OFFLINE
    }

    public long openId;
    public String domain;
    public String nickname;
    public String cmd;
    public AuthStatus status = AuthStatus.OFFLINE;

    public long getOpenId() {
        return openId;
    }

    public String getDomain() {
        return domain;
    }

    public String getNickname() {
        return nickname;
    }
}
