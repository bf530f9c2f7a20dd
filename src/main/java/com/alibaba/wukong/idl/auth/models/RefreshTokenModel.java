/*
 * Holds the refresh token, app key and device id sent to OAuthIService.refreshToken.
 */
package com.alibaba.wukong.idl.auth.models;

import unnamed.FieldDecoder;
import unnamed.IndexedField;

public final class RefreshTokenModel implements FieldDecoder {
    /**
     * 刷新令牌
     */
    @IndexedField(index = 1)
    public String refreshToken;

    /**
     * 注册、登录使用的 appKey
     */
    @IndexedField(index = 2)
    public String appKey;

    @IndexedField(index = 3)
    public String deviceId;

    @Override
    public void decode(int index, Object value) {
        // Index 1 maps to refreshToken, 2 to appKey and 3 to deviceId. Other indexes are ignored.
        switch (index) {
            case 1:
                refreshToken = (String) value;
                break;

            case 2:
                appKey = (String) value;
                break;

            case 3:
                deviceId = (String) value;
                break;

            default:
                // ignored
        }
    }

}
