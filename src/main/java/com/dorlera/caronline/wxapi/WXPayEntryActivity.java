/*
 * Handles WeChat pay callbacks. An error code of 0 broadcasts "action.wxpaysuccess" both as an
 * app-scoped system broadcast and through LocalBroadcastManager. Any other code shows a
 * payment-failed toast. The activity finishes after every response. The launch intent goes to
 * WxPayHelper's API, while later intents go to the local api field.
 */
package com.dorlera.caronline.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.dorlera.caronline.base.BaseActivity;
import com.dorlera.caronline.util.AppUtils;
import com.dorlera.caronline.util.WxPayHelper;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler{
	
	private IWXAPI api;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        Log.d("MyMain", "WXPayEntryActivity");

        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");

        WxPayHelper.getApi().handleIntent(getIntent(), this);


    }

	@Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        
        setIntent(intent);
        // Later intents are handled by the api created in onCreate rather than WxPayHelper's.
        api.handleIntent(intent, this);
    }

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
        if(resp.errCode == 0) {
            Intent intent  = new Intent();
            intent.setAction("action.wxpaysuccess");
            intent.setPackage(getPackageName());
            sendBroadcast(intent);
            // The same intent is also sent locally, reaching receivers registered with
            // LocalBroadcastManager instead of the system.
            android.support.v4.content.LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        } else {
            AppUtils.showToastText(context, (CharSequence) "支付失败");
        }
        finish();
    }
}
