// Stand-in for an outside device-info library's DeviceHelper (com.base.device.helper): getInfo answers the
// device model.
package com.base.device.helper;

import android.content.Context;
import android.os.Build;

public class DeviceHelper {

    public static String getInfo(Context context) {
        return Build.MODEL;
    }
}
