/*
 * Back button of the web view screen. When appToWebFlag is "ApptoWeb", or when the web view has no
 * history, it first tries returnToMainIfFromPush and finishes with animation only if that returns
 * false. Otherwise it steps back in history, or finishes when finishOnBack is set.
 */
package com.dorlera.caronline.activity;

import android.view.View;

class BackClickListener implements android.view.View.OnClickListener {
    final WebViewActivity activity;
    BackClickListener(WebViewActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        if(WebViewActivity.appToWebFlag.equals("ApptoWeb")){
            if (!this.activity.returnToMainIfFromPush())
                this.activity.finishWithAnim();
        }else if (this.activity.webView.canGoBack()) {
            // The loading indicator is switched off before either going back or finishing.
            this.activity.showLoading = false;
            if (!this.activity.finishOnBack) {
                this.activity.webView.goBack();
            } else {
                this.activity.finishWithAnim();
            }
        } else if (!this.activity.returnToMainIfFromPush()) {
            this.activity.finishWithAnim();
        }
    }
}
