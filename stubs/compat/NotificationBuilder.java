// Stand-in for androidx NotificationCompat.Builder: builds a platform Notification from its fields.
package compat;

import android.app.Notification;
import android.content.Context;
import android.os.Build;
import android.widget.RemoteViews;

/**
 * Copies only the icon, custom view, auto-cancel, priority and style into the platform builder;
 * androidx NotificationCompat.Builder carries many more fields.
 */
public class NotificationBuilder {
    public final Context context;
    public final String channelId;
    public final Notification notification = new Notification();
    public RemoteViews contentView;
    public boolean autoCancel;
    public CustomViewStyle style;
    public int priority;

    public NotificationBuilder(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
    }

    public NotificationBuilder setStyle(CustomViewStyle style) {
        this.style = style;
        return this;
    }

    public NotificationBuilder setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public Notification build() {
        final Notification.Builder builder = Build.VERSION.SDK_INT >= 26
                ? new Notification.Builder(context, channelId) : new Notification.Builder(context);
        builder.setSmallIcon(notification.icon)
                .setCustomContentView(contentView)
                .setAutoCancel(autoCancel)
                .setPriority(priority);
        if (style != null) {
            builder.setStyle(style.toPlatform());
        }
        return builder.build();
    }
}
