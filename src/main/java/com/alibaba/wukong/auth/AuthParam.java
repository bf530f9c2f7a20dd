package com.alibaba.wukong.auth;

/**
 * Account to register or log in with AuthService.register/login.
 */
public class AuthParam {
    public long openId;
    public String domain;
    public String nickname;
}
