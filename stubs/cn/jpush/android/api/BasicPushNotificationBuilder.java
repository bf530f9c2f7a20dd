// Stand-in for the JPush client SDK's BasicPushNotificationBuilder (cn.jpush.android.api): the style of push
// notifications; JPushInterface keeps the one the app sets.
package cn.jpush.android.api;

import android.content.Context;

public class BasicPushNotificationBuilder {

    public int statusBarDrawable;

    public BasicPushNotificationBuilder(Context context) {
    }
}
