/*
 * Receives the result of an authentication call through the wukong Callback interface. On success
 * it writes false under the preference key isaliwukongregist in the shared MyApplication.prefs; on
 * exception it only logs the code and reason.
 */
package com.dorlera.caronline.base;

import android.content.SharedPreferences;
import android.util.Log;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.auth.AuthInfo;
import com.dorlera.caronline.MyApplication;

class AuthCallback implements Callback {

	final BaseActivity activity;

	AuthCallback(BaseActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onProgress(Object data, int progress) {
		handleProgress((AuthInfo)data, progress);
	}

	@Override
	public void onSuccess(Object data) {
		clearRegistFlag((AuthInfo)data);
	}
	


	public void handleProgress(AuthInfo data,int progress){
		
	}
	public void clearRegistFlag(AuthInfo data){
		@SuppressWarnings("static-access")
		SharedPreferences settings = MyApplication.prefs;
		SharedPreferences.Editor edit = settings.edit();
		// commit writes synchronously, so the flag is stored before onSuccess returns.
		edit.putBoolean("isaliwukongregist", false);
		edit.commit();
	}

	@Override
	public void onException(String code, String reason) {
		Log.d("TAG", "错误代码:"+code+" 错误原因:"+reason);
	}
}
