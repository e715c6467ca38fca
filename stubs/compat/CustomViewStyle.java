// Stand-in for androidx NotificationCompat.DecoratedCustomViewStyle: the platform decorated style.
package compat;

import android.app.Notification;

public class CustomViewStyle {

    public Notification.Style toPlatform() {
        return new Notification.DecoratedCustomViewStyle();
    }
}
