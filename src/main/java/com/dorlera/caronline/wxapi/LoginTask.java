/*
 * Background task that passes the first parameter map, which holds the WeChat auth code, to the
 * activity's loginService.wxLogin and returns the resulting WeChatUser.
 */
package com.dorlera.caronline.wxapi;

import android.util.Log;

import com.dorlera.caronline.base.BaseAsyncTask;
import com.dorlera.caronline.model.WeChatUser;

import java.util.Map;

class LoginTask extends BaseAsyncTask<Map<String, String>, Integer, WeChatUser> {
    final WXEntryActivity activity;

    LoginTask(WXEntryActivity activity, ResultListener listener) {
        super(listener);
        this.activity = activity;
    }

    @Override
    protected WeChatUser doInBackground(Map<String, String>... maps) {
        return login(maps);
    }

    protected WeChatUser login(Map<String, String>... maps) {

        WeChatUser weChatUser = null;
        // When the inherited response field is already set, no request is made and the task
        // returns null.
        if (response != null) {
            return null;
        }
        try {
            // Only the map's keys are logged here, not their values.
            Log.d("weixin", maps[0].keySet().toString());
            weChatUser = activity.loginService.wxLogin(maps[0]);

        } catch (Exception e) {
            e.printStackTrace();
            weChatUser = new WeChatUser();
        }
        return weChatUser;
    }

}
