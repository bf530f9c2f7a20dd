/*
 * Click listener that forwards a tap to the web view activity's checkLoginThenChat, the same call
 * ConsultClickListener makes through ButtonStateHandler.
 */
package com.dorlera.caronline.activity;

import android.view.View;

class ConsultButtonClickListener implements android.view.View.OnClickListener {
    final WebViewActivity activity;
    ConsultButtonClickListener(WebViewActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.checkLoginThenChat();
    }
}
