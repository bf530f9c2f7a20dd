// Stand-in for the JPush client SDK's CustomPushNotificationBuilder (cn.jpush.android.api): a notification style
// built from the app's own layout and view ids.
package cn.jpush.android.api;

import android.content.Context;
import android.widget.RemoteViews;

public class CustomPushNotificationBuilder extends BasicPushNotificationBuilder {

    public int layoutIconDrawable;
    final int layout;
    final int iconViewId;
    final int titleViewId;
    final int textViewId;

    public CustomPushNotificationBuilder(Context context, int layout, int iconViewId, int titleViewId, int textViewId) {
        super(context);
        this.layout = layout;
        this.iconViewId = iconViewId;
        this.titleViewId = titleViewId;
        this.textViewId = textViewId;
    }

    /** The app's layout filled with a push's title and text. */
    RemoteViews views(Context context, String title, String text) {
        RemoteViews views = new RemoteViews(context.getPackageName(), layout);
        views.setImageViewResource(iconViewId, layoutIconDrawable);
        views.setTextViewText(titleViewId, title);
        views.setTextViewText(textViewId, text);
        return views;
    }
}
