/*
 * Wraps DeviceHelper.getInfo in a private static method that returns its result for a given
 * Context.
 */
package com.velraria.context;

import android.content.Context;

import com.base.device.helper.DeviceHelper;

public class ContextHelper {
    private static String getDeviceInfo(Context context) {
        return DeviceHelper.getInfo(context);
    }
}
