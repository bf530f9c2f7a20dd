package com.alibaba.wukong.auth;

/**
 * Mobile number, and for loginBySms the code that was sent to it.
 */
public class SmsParam {
    public String domain;
    public String mobile;
    public String code;
}
