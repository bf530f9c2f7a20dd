// Stand-in for the Umeng social SDK's log utility (obfuscated com.umeng.socialize.utils.i): c(tag, msg) logs at
// debug level through android.util.Log.
package com.umeng.socialize.utils;

import android.util.Log;

public class i {

    public static void c(String tag, String msg) {
        Log.d(tag, msg);
    }
}
