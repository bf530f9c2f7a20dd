// Stand-in for the WeChat SDK's WXAPIFactory (com.tencent.mm.sdk.openapi): WeChat sign-in, share and pay, which
// need the WeChat app. There is none, so by default every request is refused (sendReq false, no callback ever),
// handleIntent finds nothing to deliver, and getWXAppSupportAPI is 0: login and pay never succeed.
// The WeChat side is the one replaceable hook below; only a test may replace it.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public class WXAPIFactory {

    /** The WeChat app's side of the exchange. */
    public interface WeChat {
        /** Takes a request from the app; true if WeChat accepted it. */
        boolean sendReq(BaseReq req);

        /** WeChat's response carried by an intent that WeChat started, or null if it carries none. */
        BaseResp responseFor(Intent intent);
    }

    /** Test hook: the WeChat side every IWXAPI talks to. Default: refuses requests, never responds. */
    public static WeChat weChat = new WeChat() {
        @Override
        public boolean sendReq(BaseReq req) {
            return false;
        }

        @Override
        public BaseResp responseFor(Intent intent) {
            return null;
        }
    };

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return false;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                BaseResp resp = intent == null ? null : weChat.responseFor(intent);
                if (resp == null)
                    return false;
                handler.onResp(resp);
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                return weChat.sendReq(req);
            }

            @Override
            public int getWXAppSupportAPI() {
                return 0;
            }
        };
    }
}
