/*
 * Click listener that opens the web view activity's share dialog.
 */
package com.dorlera.caronline.activity;

import android.view.View;

class ShareButtonClickListener implements android.view.View.OnClickListener {
    final WebViewActivity activity;
    ShareButtonClickListener(WebViewActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.showShareDialog();
    }
}
