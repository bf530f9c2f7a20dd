/*
 * Reads a WeChat login profile (display name, avatar URL, open id) from JSON. parseAndSave also
 * stores the whole JSON string in shared preferences under "weixininfo", parsing first and then
 * saving synchronously with commit.
 */
package com.dorlera.caronline.model;

import android.util.Log;

import com.dorlera.caronline.MyApplication;
import com.dorlera.caronline.AppException;
import com.dorlera.caronline.util.AppUtils;

import org.json.JSONObject;

public class WeChatUser extends BaseResponse {
	public String headImageUrl;
	public String userName;
	public String openId;

	public static WeChatUser parseAndSave(JSONObject json) throws AppException {
		WeChatUser user = WeChatUser.parse(json);
		Log.d("weixin","string="+json.toString());
		MyApplication.prefs.edit().putString("weixininfo", json.toString())
				.commit();
		return user;
	}

	public static WeChatUser parse(JSONObject json) {
		WeChatUser user = new WeChatUser();
		user.userName = AppUtils.getString(json, "userName");
		// The avatar key is lowercase "headimgurl", unlike the camelCase "userName" and "openId".
		user.headImageUrl = AppUtils.getString(json, "headimgurl");
		user.openId = AppUtils.getString(json, "openId");
		return user;

	}

}
