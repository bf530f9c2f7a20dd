/*
 * Produces a device identifier once and caches it under "dd" through AuthManager, so later calls
 * return the stored value. The telephony ID is preferred; when it is empty or its lookup throws,
 * generateFallbackId builds one instead.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Random;

public class DeviceIdProvider {
    private static final long startTime;

    static {
        startTime = System.currentTimeMillis();
    }

    public static String getDeviceId3(Context context) {
        String deviceId = AuthManager.getInstance().getString("dd");
        if (TextUtils.isEmpty(deviceId)) {
            try {
                TelephonyManager tm = (TelephonyManager) context
                        .getSystemService(Context.TELEPHONY_SERVICE);
                deviceId = tm.getDeviceId();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = generateFallbackId();
            } else {
                deviceId = deviceId.replaceAll(" ", "").trim();
                // Pads on the left to at least 15 characters, e.g. 14 digits gain one leading "0";
                // longer IDs are kept whole.
                while (deviceId.length() < 15) {
                    deviceId = "0" + deviceId;
                }
            }
            AuthManager.getInstance().putString("dd", deviceId);
        }
        return deviceId;
    }

    public static String generateFallbackId() {
        StringBuilder idBuilder = new StringBuilder();
        String timeStr = Long.toString(System.currentTimeMillis());
        // The ID is the clock's last 7 digits, the model's first 6 characters right-padded with
        // "0", and 2 random digits, e.g. "1234567" + "AB1200" + "70" for model "AB12" and random
        // 7.
        idBuilder.append(timeStr.substring(timeStr.length() - 7));

        String model = android.os.Build.MODEL.trim();
        while (model.length() < 6) {
            model += "0";
        }
        idBuilder.append(model.substring(0, 6));

        // The Random is seeded with the class load time, so every call in one process gets the
        // same number.
        String randomStr = Integer.toString(new Random(startTime).nextInt(100));
        while (randomStr.length() < 2) {
            randomStr = randomStr + "0";
        }
        idBuilder.append(randomStr);
        return idBuilder.toString();
    }
}
