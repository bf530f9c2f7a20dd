/*
 * Receives callbacks from the WeChat SDK. An authorization response with a non-empty code starts a
 * LoginTask for that code, and the task's result goes to LoginCallback. Any other response shows a
 * toast chosen from its error code. Every response finishes the activity. Both the launch intent
 * and later intents are handled by the shared API from WxPayHelper, not by the local api field.
 */
package com.dorlera.caronline.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.dorlera.caronline.R;
import com.dorlera.caronline.api.UserApi;
import com.dorlera.caronline.base.BaseActivity;
import com.dorlera.caronline.base.BaseAsyncTask;
import com.dorlera.caronline.model.WeChatUser;
import com.dorlera.caronline.util.AppUtils;
import com.dorlera.caronline.util.WxPayHelper;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

public class WXEntryActivity extends BaseActivity implements
        IWXAPIEventHandler {

    private IWXAPI api;
    private String logTag = "weixin";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.d("MyMain", "WXEntryActivity");

        // The local api is created and registered here, but incoming intents are handled through
        // WxPayHelper's api.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");

        WxPayHelper.getApi().handleIntent(getIntent(), this);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent, so the handler below sees it instead of
        // the launch intent.
        this.setIntent(intent);
        WxPayHelper.getApi().handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.d("MyMain", "resp.transaction=" + resp.transaction);
        if (resp instanceof SendAuth.Resp) {

            Log.d(logTag, "code received");
            if (AppUtils.isNotEmpty(((SendAuth.Resp) resp).code)) {
                // loginService must exist before the task starts, because LoginTask reads it from
                // this activity on its background thread.
                loginService = new UserApi();
                Map<String, String> loginParam = new HashMap<String, String>();
                loginParam.put("code", ((SendAuth.Resp) resp).code);
                loginTask = new LoginTask(this, loginCallback);
                loginTask.execute(loginParam);
            }
        } else {
            Log.d(logTag, "openId=" + resp.openId);
            // Starts with the unknown-reason message; any error code not listed below keeps it.
            int code = R.string.wx_errcode_unknown;// 未知原因
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    code = R.string.wx_errcode_deny;//用户拒绝授权
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    code = R.string.wx_errcode_cancel;//用户取消
                    break;
                case BaseResp.ErrCode.ERR_OK:
                    code = R.string.wx_errcode_success;//成功
                    break;
            }
            AppUtils.showToast(this, code);
        }
        // Reached for every response type, so this activity never stays on screen after a
        // callback.
        finish();
    }

    /**
     * Package-private so LoginTask can call wxLogin through it.
     */
    UserApi loginService;
    /**
     * Built during construction with this activity, so the callback can start screens and finish
     * it.
     */
    private BaseAsyncTask.ResultListener loginCallback = new LoginCallback(this);
    private BaseAsyncTask<Map<String, String>, Integer, WeChatUser> loginTask;

}
