/*
 * Click listener for the share icon that opens the web view activity's share dialog.
 */
package com.dorlera.caronline.activity;

import android.view.View;

class ShareIconClickListener implements android.view.View.OnClickListener {
    final WebViewActivity activity;
    ShareIconClickListener(WebViewActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.showShareDialog();
    }
}
