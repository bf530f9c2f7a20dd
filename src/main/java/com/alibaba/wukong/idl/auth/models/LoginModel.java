/*
 * Holds the registration and login request sent through OAuthIService.login. decode fills one
 * field per call, keyed by the same index as its @IndexedField annotation.
 */
package com.alibaba.wukong.idl.auth.models;

import unnamed.FieldDecoder;
import unnamed.IndexedField;

public final class LoginModel implements FieldDecoder {
    /**
     * 组织标识
     */
    @IndexedField(index = 1)
    public String org;

    @IndexedField(index = 2)
    public String domain;

    /**
     * 注册、登录使用的 appKey
     */
    @IndexedField(index = 3)
    public String appKey;

    /**
     * 注册、登录使用的 appSecret
     */
    @IndexedField(index = 4)
    public String appSecret;

    /**
     * 开放平台授权的openId
     */
    @IndexedField(index = 5)
    public Long openId;

    /**
     * 开放平台的授权码
     */
    @IndexedField(index = 6)
    public String openSecret;

    /**
     * 设备ID
     */
    @IndexedField(index = 7)
    public String deviceId;

    /**
     * 云端注册为会员
     */
    @IndexedField(index = 8)
    public Boolean withRegister;

    @Override
    public void decode(int index, Object value) {
        // Each value is cast to the field's declared type, so a value of the wrong type throws
        // ClassCastException. Indexes outside 1 to 8 are ignored.
        switch (index) {

            case 1:
                org = (String) value;
                break;

            case 2:
                domain = (String) value;
                break;

            case 3:
                appKey = (String) value;
                break;

            case 4:
                appSecret = (String) value;
                break;

            case 5:
                // The value must be a boxed Long. A boxed Integer of the same number fails the
                // cast.
                openId = (Long) value;
                break;

            case 6:
                openSecret = (String) value;
                break;

            case 7:
                deviceId = (String) value;
                break;

            case 8:
                withRegister = (Boolean) value;
                break;

            default:
                // ignored
        }
    }
}
