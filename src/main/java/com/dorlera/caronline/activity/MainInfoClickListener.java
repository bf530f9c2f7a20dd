/*
 * Opens MainInfoActivity with animation, passing a cxbj extra whose value is the string "cxbj".
 */
package com.dorlera.caronline.activity;

import android.os.Bundle;
import android.view.View;

class MainInfoClickListener implements  android.view.View.OnClickListener {
    final WebViewActivity activity;
    MainInfoClickListener(WebViewActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        Bundle extras = new Bundle();
        extras.putString("cxbj", "cxbj");
        activity.startActivityWithAnim(MainInfoActivity.class, extras);
    }
}
