/*
 * Payment result listener that ignores isSuccess and always reports its stored position to the web
 * view activity's onPayResult, reached through the JS bridge.
 */
package com.dorlera.caronline.activity;

import com.dorlera.caronline.util.PayMethodPopup;

class JsCallbackListener implements PayMethodPopup.PayResultListener {
    final int position;
    final WebViewActivity.JSTOJava jsBridger;
    JsCallbackListener(WebViewActivity.JSTOJava jsBridger, int position) {
        this.jsBridger = jsBridger;
        this.position = position;
    }
    @Override
    public void onPayResult(boolean isSuccess) {
        jsBridger.activity.onPayResult(position);
    }
}
