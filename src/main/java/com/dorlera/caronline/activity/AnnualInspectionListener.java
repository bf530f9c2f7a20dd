/*
 * Opens an inspection web page in WebViewActivity with chat shown and the finish button hidden.
 * The URL always carries the platform, system, app version and the session address. For a user
 * whose type is above zero, it also carries a userId parameter.
 */
package com.dorlera.caronline.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.dorlera.caronline.MyApplication;
import com.dorlera.caronline.R;

class AnnualInspectionListener implements View.OnClickListener {

    AnnualInspectionListener(DBActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isChatShow", true);
        if(MyApplication.getUserType() > 0)
        {
            // The value appended as userId is MyApplication.getUserType(), the same number tested
            // above.
            StringBuilder urlBuilder = (new StringBuilder()).append("http://app.carservice.example:8080/buyer/inspection.do?isPay=1&plat=app&userId=").append(MyApplication.getUserType()).append("&system=android&appversion=").append(MyApplication.appContext.getString(R.string.app_version)).append("&address=");
            // The session address is URL-encoded, and a null address becomes empty, so the URL
            // then ends with "&address=".
            bundle.putString("url", urlBuilder.append(Uri.encode(MyApplication.session.addrStr == null ? "" : MyApplication.session.addrStr)).toString());
        } else
        {
            StringBuilder urlBuilder = (new StringBuilder()).append("http://app.carservice.example:8080/buyer/inspection.do?isPay=1&plat=app&system=android&appversion=").append(MyApplication.appContext.getString(R.string.app_version)).append("&address=");
            bundle.putString("url", urlBuilder.append(Uri.encode(MyApplication.session.addrStr == null ? "" : MyApplication.session.addrStr)).toString());
        }
        // The key for the finish-button flag comes from a string resource, so the key changes if
        // that resource changes.
        bundle.putBoolean(activity.getString(R.string.show_webview_finishbutton), false);
        bundle.putString("title", "\u5E74\u68C0\u4EE3\u529E");
        activity.startActivityWithAnim(WebViewActivity.class, bundle);
    }

    final DBActivity activity;
}
