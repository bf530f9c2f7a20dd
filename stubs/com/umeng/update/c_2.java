// Stand-in for the Umeng update SDK's download helper (obfuscated com.umeng.update.c_2): f(Context, o) starts the
// apk download in the background; here that is the app's own download service, given the apk URL as "url".
package com.umeng.update;

import android.content.Context;
import android.content.Intent;

public class c_2 {

    static final String DOWNLOAD_SERVICE = "com.dorlera.caronline.notif.DownloadService";

    public static void f(Context context, o info) {
        Intent intent = new Intent();
        intent.setClassName(context, DOWNLOAD_SERVICE);
        intent.putExtra("url", info.d);
        context.startService(intent);
    }
}
