/*
 * Opens the recently queried cars page in a new web view with animation. Users whose user type is
 * zero or below go to TelephoneGuideActivity instead.
 */
package com.dorlera.caronline.activity;

import android.os.Bundle;
import android.view.View;

import com.dorlera.caronline.MyApplication;
import com.dorlera.caronline.util.AppUtils;

class RecentCarClickListener implements android.view.View.OnClickListener {
    final WebViewActivity activity;
    RecentCarClickListener(WebViewActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        if(MyApplication.getUserType() <= 0) {
            activity.startActivityWithAnim(TelephoneGuideActivity.class, null);
        } else {
            Bundle bundle = new Bundle();
            // Common parameters are appended to the fixed page address before it is passed as the
            // url extra.
            bundle.putString("url", AppUtils.appendCommonParams("http://app.autoservice.example/queryrecentlycar.do"));
            activity.startActivityWithAnim(WebViewActivity.class, bundle);
        }
    }
}
