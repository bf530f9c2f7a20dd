/*
 * Holds the secret-token login request passed to OAuthIService.loginWithToken.
 */
package com.alibaba.wukong.idl.auth.models;

import unnamed.FieldDecoder;
import unnamed.IndexedField;

/**
 * SecretToken auth请求
 */
public final class TokenLoginModel implements FieldDecoder {
    /**
     * 业务方标识
     */
    @IndexedField(index = 1)
    public String domain;

    /**
     * 长连接 appKey
     */
    @IndexedField(index = 2)
    public String appKey;

    /**
     * 设备id
     */
    @IndexedField(index = 3)
    public String deviceId;

    /**
     * SecretToken
     */
    @IndexedField(index = 4)
    public String secretToken;

    @Override
    public void decode(int index, Object value) {
        // Indexes 1 to 4 map to domain, appKey, deviceId and secretToken, each cast to String. Any
        // other index is ignored.
        switch (index) {
            case 1:
                domain = (String) value;
                break;

            case 2:
                appKey = (String) value;
                break;

            case 3:
                deviceId = (String) value;
                break;

            case 4:
                secretToken = (String) value;
                break;

            default:
                // ignored
        }
    }

}
