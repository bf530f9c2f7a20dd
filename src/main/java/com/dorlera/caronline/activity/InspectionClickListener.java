/*
 * Opens WebViewActivity on the inspection page with chat shown, the finish button hidden and a
 * fixed title. The URL carries the platform, the app version and the current address URL-encoded
 * from MyApplication.session, or an empty address when none is known. A user whose type is above
 * zero also gets a userId parameter.
 */
package com.dorlera.caronline.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.dorlera.caronline.MyApplication;
import com.dorlera.caronline.R;

class InspectionClickListener implements View.OnClickListener{

    final MyMainActivity activity;

    InspectionClickListener(MyMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Bundle b = new Bundle();
        b.putBoolean("isChatShow", true);
        if(MyApplication.getUserType() > 0) {
            // The two URLs differ only in the userId parameter, which is filled from
            // getUserType().
            b.putString("url", "http://app.carservice.example/buyer/inspection.do?isPay=1&plat=app&userId="+
                    MyApplication.getUserType() + "&system=android&appversion="
                    +MyApplication.appContext.getString(R.string.app_version)
                    +"&address="+Uri.encode(MyApplication.session.addrStr == null ? "" : MyApplication.session.addrStr));
        }else{
            b.putString("url", "http://app.carservice.example/buyer/inspection.do?isPay=1&plat=app&system=android&appversion="
                    +MyApplication.appContext.getString(R.string.app_version)+
                    "&address="+Uri.encode(MyApplication.session.addrStr == null ? "" : MyApplication.session.addrStr));

        }
        b.putBoolean( activity.getString(R.string.show_webview_finishbutton), false);
        b.putString("title", "年检代办");
        activity.startActivityWithAnim(WebViewActivity.class, b);
    }
}
