/*
 * Holds the request shared by sendLoginSms and loginBySms. The same model carries the mobile
 * number and, for the login step, the received code.
 */
package com.alibaba.wukong.idl.auth.models;

import unnamed.FieldDecoder;
import unnamed.IndexedField;

public final class SmsRequestModel implements FieldDecoder {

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
     * 手机号码
     */
    @IndexedField(index = 5)
    public String mobile;

    /**
     * 短信验证码
     */
    @IndexedField(index = 6)
    public String code;

    @IndexedField(index = 7)
    public String deviceId;

    @Override
    public void decode(int index, Object value) {
        // Each case casts to String and assigns the field with the matching @IndexedField index. A
        // non-String value throws ClassCastException.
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
                mobile = (String) value;
                break;

            case 6:
                code = (String) value;
                break;

            case 7:
                deviceId = (String) value;
                break;

            // Unknown indexes are skipped, so extra fields from a peer do not break decoding.
            default:
                // ignored
        }

    }
}
