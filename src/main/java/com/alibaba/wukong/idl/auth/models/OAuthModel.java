/*
 * Carries the tokens, expiry, server command and account id returned by the auth RPCs, filled one
 * field per decode call.
 */
package com.alibaba.wukong.idl.auth.models;

import unnamed.FieldDecoder;
import unnamed.IndexedField;

public final class OAuthModel implements FieldDecoder {
	/**
	 * 访问令牌
	 */
	@IndexedField(index = 1)
	public String accessToken;

	/**
	 * 刷新令牌
	 */
	@IndexedField(index = 2)
	public String refreshToken;

	/**
	 * 过期时间
	 */
	@IndexedField(index = 3)
	public Long expertIn;

    /**
     * 命令，服务端返回
     */
    @IndexedField(index = 4)
    public String cmd;

    /**
     * 账号ID
     */
    @IndexedField(index = 5)
    public Long openId;

	@Override
	public void decode(int index, Object value) {
		// Indexes match the @IndexedField annotations. Indexes 3 and 5 must arrive as Long, and
		// unknown indexes are ignored.
		switch (index) {
			case 1:
				accessToken = (String) value;
				break;

			case 2:
				refreshToken = (String) value;
				break;

			case 3:
				expertIn = (Long) value;
				break;

			case 4:
				cmd = (String) value;
				break;

            case 5:
                openId = (Long) value;
                break;

			default:
				// ignored
		}
	}
}
