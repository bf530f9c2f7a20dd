/*
 * Gathers device and app facts for the rest of the program from a static Context that setContext
 * stores: the app version from the package manager, a user-agent string built from it, a value
 * from the application meta-data, and the current network state. Each lookup falls back to a
 * default ("0.0.0", null, or an OTHER/"none" state) when no Context is set or the platform call
 * fails. The user agent is cached on its first call, so setContext must run before that call if
 * the real version is wanted.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import java.util.Locale;

@TargetApi(9)
public class DeviceInfo {
    /**
     * Reported when no Context is set or the package lookup fails; it is package-private and can
     * be changed before getUserAgent caches its result.
     */
    static String defaultVersion = "0.0.0";
    /**
     * Shared by every static lookup here; until setContext is called it stays null and each lookup
     * returns its default.
     */
    private static Context context;
    private static final long startTime = System.currentTimeMillis();
    private static String vhostCache = null;
    private static String userAgent = null;

    public static void setContext(Context context) {
        DeviceInfo.context = context;
    }

    /**
     * get userAgent
     */
    public static String getUserAgent() {
        // Built once and cached, so later changes to the context, locale or version are not
        // reflected. Example: version 2.3.1 on model X running Android 9 in en_US gives "android
        // 2.3.1 (1.0.0;X;9;en_US)".
        if (userAgent == null) {
            StringBuilder ua = new StringBuilder();
            ua.append("android ");
            ua.append(getAppVersion());
            ua.append(" (");
            ua.append("1.0.0").append(";");
            ua.append(Build.MODEL).append(";");
            ua.append(Build.VERSION.RELEASE).append(";");
            ua.append(Locale.getDefault().toString()).append(")");
            userAgent = ua.toString();
        }
        return userAgent;
    }

    /**
     * Returns the versionName of this app's own package, or defaultVersion when no context is set
     * or the package is not found; a null versionName is returned as it is.
     */
    public static String getAppVersion() {
        if (context == null) {
            return defaultVersion;
        } else {
            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                return packageInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        return defaultVersion;
    }

    /**
     * Reads the string stored under "lwp.vhost" in the application meta-data; no context, an
     * absent bundle, a missing key or any exception while reading all yield null.
     */
    public static String getVhost() {
        String value = null;
        if (context != null) {
            try {
                Bundle metaData = context.getApplicationInfo().metaData;
                if (metaData != null) {
                    value = metaData.getString("lwp.vhost");
                }
            } catch (Exception e) {
            }
        }
        return value;
    }

    /**
     * Uses the given context, or the stored one when ctx is null. The result starts as OTHER with
     * name "none"; an active mobile network fills in its subtype name and generation, and an
     * active Wi-Fi network fills in its SSID and the WIFI type.
     */
    public static NetworkStates.NetworkState getNetworkInfo(Context ctx) {
        NetworkStates.NetworkState networkState = new NetworkStates.NetworkState(NetworkStates.NetworkType.OTHER, "none");
        Context context = ctx == null ? DeviceInfo.context : ctx;
        if (context == null) {
            return networkState;
        }
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // This call is outside the try block, so an exception here reaches the caller instead of
        // being ignored.
        NetworkInfo activeNetInfo = connectivity.getActiveNetworkInfo();
        try {
            // connected is true whenever any network is active, even if a later step throws and
            // leaves name and type at their defaults.
            networkState.connected = activeNetInfo != null;
            if (activeNetInfo != null) {
                if (ConnectivityManager.TYPE_WIFI != activeNetInfo.getType()) {
                    // Every active network whose type is not TYPE_WIFI is classified by the
                    // telephony network type. Example: NETWORK_TYPE_LTE gives the name "LTE" and
                    // the label "4G", which is passed to fromLabel.
                    int networkType = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkType();
                    networkState.name = getNetworkTypeName(networkType);
                    networkState.type = NetworkStates.NetworkType.fromLabel(getNetworkGeneration(networkType));
                } else {
                    WifiManager wifiManager = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE));
                    if (wifiManager != null) {
                        WifiInfo info = wifiManager.getConnectionInfo();
                        // The SSID is stored exactly as WifiManager returns it, which may include
                        // surrounding quotes.
                        networkState.name = info.getSSID();
                    }
                    networkState.type = NetworkStates.NetworkType.WIFI;
                }
            }
        } catch (Exception e) {
        }
        return networkState;
    }

    /**
     * Maps a TelephonyManager network type to a display name; a code not listed becomes "Other_"
     * plus the number, so 0 gives "Other_0".
     */
    public static String getNetworkTypeName(int networkType) {
        String type = "Other_" + networkType;
        switch (networkType) {
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                type = "CDMA_1xRTT";
                break;
            case TelephonyManager.NETWORK_TYPE_UMTS:
                type = "UMTS";
                break;
            case TelephonyManager.NETWORK_TYPE_CDMA:
                type = "CDMA";
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                type = "CDMA_0";
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                type = "CDMA_A";
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                type = "CDMA_B";
                break;
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                type = "CDMA_eHRPD";
                break;
            case TelephonyManager.NETWORK_TYPE_EDGE:
                type = "EDGE";
                break;
            case TelephonyManager.NETWORK_TYPE_GPRS:
                type = "GPRS";
                break;
            case TelephonyManager.NETWORK_TYPE_HSDPA:
                type = "HSDPA";
                break;
            case TelephonyManager.NETWORK_TYPE_HSUPA:
                type = "HSUPA";
                break;
            case TelephonyManager.NETWORK_TYPE_HSPA:
                type = "HSPA";
                break;
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                type = "HSPA+";
                break;
            case TelephonyManager.NETWORK_TYPE_IDEN:
                type = "iDEN";
                break;
            case TelephonyManager.NETWORK_TYPE_LTE:
                type = "LTE";
                break;
            default:
                break;
        }
        return type;
    }

    /**
     * Groups a network type into "2G", "3G" or "4G"; a code not listed gives "xG_" plus the
     * number, and this label is what getNetworkInfo hands to NetworkType.fromLabel.
     */
    public static String getNetworkGeneration(int networkType) {
        String type = "xG_" + networkType;
        switch (networkType) {
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                type = "2G";
                break;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                type = "3G";
                break;
            case TelephonyManager.NETWORK_TYPE_LTE:
                type = "4G";
                break;
            default:
                break;
        }
        return type;
    }

}
