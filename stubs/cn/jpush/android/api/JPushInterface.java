// Stand-in for the JPush client SDK's JPushInterface (cn.jpush.android.api), a push service: there is no push
// server. It keeps init, the notification builder and the alias the app sets; notify(...) stands for a notification
// push reaching the phone: it is shown through the app's builder and reaches the app as the SDK delivers it, a
// broadcast with the ACTION_/EXTRA_ names below (NOTIFICATION_RECEIVED now, NOTIFICATION_OPENED when tapped).
package cn.jpush.android.api;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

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
    private static int lastNotificationId;

    public static void init(Context context) {
        initialized = true;
    }

    public static void setDefaultPushNotificationBuilder(BasicPushNotificationBuilder builder) {
        notificationBuilder = builder;
    }

    public static void setAliasAndTags(Context context, String alias, Set<String> tags) {
        JPushInterface.alias = alias;
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    /**
     * A notification push to an alias, as the push server sends it: shown only once push is started and the app
     * has taken that alias. Returns the notification's id, or 0 when it does not reach this phone.
     */
    public static int notify(Context context, String toAlias, String title, String message, String extras) {
        if (!initialized || toAlias == null || !toAlias.equals(alias)) {
            return 0;
        }
        int id = ++lastNotificationId;
        Bundle push = new Bundle();
        push.putString(EXTRA_MESSAGE, message);
        push.putString(EXTRA_EXTRA, extras);
        push.putInt(EXTRA_NOTIFICATION_ID, id);
        BasicPushNotificationBuilder style = notificationBuilder != null ? notificationBuilder : new BasicPushNotificationBuilder(context);
        Notification.Builder shown = new Notification.Builder(context)
                .setSmallIcon(style.statusBarDrawable != 0 ? style.statusBarDrawable : context.getApplicationInfo().icon)
                .setContentTitle(title).setContentText(message).setAutoCancel(true)
                .setContentIntent(PendingIntent.getBroadcast(context, id, broadcast(context, ACTION_NOTIFICATION_OPENED, push),
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        if (style instanceof CustomPushNotificationBuilder) {
            shown.setContent(((CustomPushNotificationBuilder) style).views(context, title, message));
        }
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(id, shown.build());
        context.sendBroadcast(broadcast(context, ACTION_NOTIFICATION_RECEIVED, push));
        return id;
    }

    private static Intent broadcast(Context context, String action, Bundle push) {
        return new Intent(action).addCategory(context.getPackageName()).setPackage(context.getPackageName()).putExtras(push);
    }
}
