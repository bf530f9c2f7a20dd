// Stand-in for the JPush client SDK's JPushInterface (cn.jpush.android.api), a push service: there is no push
// server, so it records init, the notification builder and the alias/tags the app sets (read them with the static
// getters). A push reaches the app as the SDK delivers it: a broadcast with the ACTION_/EXTRA_ names below.
package cn.jpush.android.api;

import android.app.Activity;
import android.content.Context;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class JPushInterface {

    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_UNREGISTER = "cn.jpush.android.intent.UNREGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";

    private static boolean initialized;
    private static BasicPushNotificationBuilder notificationBuilder;
    private static String alias;
    private static Set<String> tags = Collections.emptySet();

    public static void init(Context context) {
        initialized = true;
    }

    public static void setDefaultPushNotificationBuilder(BasicPushNotificationBuilder builder) {
        notificationBuilder = builder;
    }

    public static void setAliasAndTags(Context context, String alias, Set<String> tags) {
        JPushInterface.alias = alias;
        JPushInterface.tags = tags == null ? Collections.<String>emptySet()
                : Collections.unmodifiableSet(new LinkedHashSet<String>(tags));
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    /** Test hook: whether init(Context) has run. */
    public static boolean isInitialized() {
        return initialized;
    }

    /** Test hook: the builder last given to setDefaultPushNotificationBuilder, or null. */
    public static BasicPushNotificationBuilder getNotificationBuilder() {
        return notificationBuilder;
    }

    /** Test hook: the alias last set, or null. */
    public static String getAlias() {
        return alias;
    }

    /** Test hook: the tags last set (never null). */
    public static Set<String> getTags() {
        return tags;
    }
}
