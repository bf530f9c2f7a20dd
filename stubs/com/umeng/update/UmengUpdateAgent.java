// Stand-in for the Umeng update SDK's UmengUpdateAgent (com.umeng.update), an update check against Umeng's servers:
// there is no update server, so c(Context) (update) always answers "no update" (status 1) to the listener,
// posted on the main looper. a/b/c(boolean) are the SDK's option setters (only-WiFi, auto pop-up and the like),
// which change nothing here.
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent {

    private static final int STATUS_NO_UPDATE = 1;

    private static k listener;

    public static void a(boolean value) {
    }

    public static void b(boolean value) {
    }

    public static void c(boolean value) {
    }

    public static void a(k updateListener) {
        listener = updateListener;
    }

    public static void c(Context context) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                k l = listener;
                if (l != null)
                    l.a(STATUS_NO_UPDATE, null);
            }
        });
    }
}
