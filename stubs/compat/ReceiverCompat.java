// Stand-in for androidx ContextCompat.registerReceiver and AppWidgetManagerCompat pin request: hands on to the platform calls.
package compat;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

/**
 * Below SDK 33 the flags are dropped, while androidx ContextCompat still keeps a receiver flagged
 * not exported private there.
 */
public final class ReceiverCompat {

    public static Intent registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        return registerReceiver(context, receiver, filter, Context.RECEIVER_EXPORTED);
    }

    public static Intent registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter, int flags) {
        if (Build.VERSION.SDK_INT >= 33) {
            return context.registerReceiver(receiver, filter, flags);
        }
        return context.registerReceiver(receiver, filter);
    }

    public static boolean requestPinAppWidget(AppWidgetManager manager, ComponentName provider, PendingIntent successCallback) {
        if (Build.VERSION.SDK_INT >= 26) {
            return manager.requestPinAppWidget(provider, null, successCallback);
        }
        return false;
    }
}
