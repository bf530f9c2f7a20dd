package com.alibaba.wukong.auth;

/**
 * Login with a secret token issued by the app's own server.
 */
public class LoginParam {
    public String domain;
    public String secretToken;
}
