/*
 * Posts or removes two persistent clock notifications built from the active clock list. The
 * digital notification (id 2001, API 24 and later) shows up to 16 clocks. The analog notification
 * (id 2002, API 31 and later) shows up to 12. Each has its own preference, and when that
 * preference is off, the notification with that id is cancelled. updateNotifications fills
 * RemoteViews with titles and zone strings, hides unused slots and sets one tap target that opens
 * WorldClockActivity. It is called at application start and from onReceive.
 * requestNotificationPermission asks for POST_NOTIFICATIONS on API 33 and later.
 */
package tm.app.worldClock;

import common.PreferencesHelper;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;
import android.widget.RemoteViews;

import com.google.android.gms.internal.ads.NotificationViewsCompat;

import java.util.ArrayList;

import app.clock.ui.ClockConfig;
import app.clock.ui.ViewIdTable;
import app.clock.ui.WideViewIdTable;

import compat.CustomViewStyle;
import compat.NotificationBuilder;
import compat.PermissionRequester;

import content.ContextPermissions;

public class NotificationClock extends BroadcastReceiver {

    public static final int DEFAULT_ID;

    static {
        DEFAULT_ID = 0;
    }

    /**
     * When skipCheckOnLowerAPI is false, the request is made only if at least one notification
     * clock is enabled. When it is true, the permission is requested whenever it is missing. Below
     * API 33 nothing happens.
     */
    public static void requestNotificationPermission(Activity activity, boolean skipCheckOnLowerAPI) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (!skipCheckOnLowerAPI) {
                SharedPreferences prefs = PreferencesHelper.getPreferences(activity);
                if (prefs == null) {
                    //noinspection DataFlowIssue
                    throw new NullPointerException("prefs");
                }
                boolean notificationClocksEnabled = prefs.getBoolean(activity.getString(R.string.pref_display_notification_digital_clocks_key), false);
                if (!notificationClocksEnabled) {
                    // The analog preference is read only if the digital one is off, since either
                    // one is enough to need the permission.
                    notificationClocksEnabled = prefs.getBoolean(activity.getString(R.string.pref_display_notification_analog_clocks_key), false);
                }
                if (!notificationClocksEnabled) {
                    return;
                }
            }
            if (ContextPermissions.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                // The request code 1001 comes back in the activity's permission result callback.
                PermissionRequester.requestPermissions(activity, new String[] {
                        Manifest.permission.POST_NOTIFICATIONS
                }, 1001);
            }
        }
    }

    public static void updateNotifications(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

            // Digital clock
            int[] titleIds = WideViewIdTable.firstRowIds;
            NotificationManager mNM = (NotificationManager) context.getSystemService(
                    Context.NOTIFICATION_SERVICE);
            SharedPreferences mPrefs = PreferencesHelper.getPreferences(context);
            if (mPrefs == null) {
                //noinspection DataFlowIssue
                throw new NullPointerException("prefs");
            }

            // Off by default, so the digital notification appears only after the user opts in, and
            // otherwise it is cancelled.
            boolean notificationClocksEnabled = mPrefs.getBoolean(context.getString(R.string.pref_display_notification_digital_clocks_key), false);

            if (notificationClocksEnabled) {
                boolean use24HoursFormat = mPrefs.getBoolean(WorldClockWidgetBase.getCachedString(context, R.string.pref_use_24hour_format_key), true);
                // Both patterns are applied to the views, so 13:05 shows as "13:05" when the
                // 24-hour preference is on and as "1:05 PM" when it is off.
                String formatString = use24HoursFormat ? "kk:mm" : "h:mm a";

                RemoteViews rv = new RemoteViews(context.getPackageName(),
                        R.layout.notification_digital_clock_2_cols);

                ArrayList clocks = WorldClockWidgetBase.getActiveClocks(context);
                // With no clocks, the title view shows a message of up to 99 lines and the time
                // views are hidden.
                if (clocks.size() == 0) {
                    rv.setTextViewText(R.id.list_item_title, WorldClockWidgetBase.getCachedString(context, R.string.no_clocks_defined));
                    rv.setInt(R.id.list_item_title, "setMaxLines", 99);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        rv.setViewVisibility(R.id.center, View.GONE);
                    }
                    rv.setViewVisibility(R.id.list_item_time, View.GONE);
                    rv.setViewVisibility(R.id.list_item_clock, View.GONE);
                }
                // Manual offsets cannot be shown here, so the message replaces the clocks and the
                // list is emptied, which keeps the loop from filling any slot.
                if (WorldClockWidgetBase.hasOffset(context, clocks, mPrefs)) {
                    rv.setTextViewText(R.id.list_item_title, WorldClockWidgetBase.getCachedString(context, R.string.not_supported_with_manual_offset));
                    rv.setInt(R.id.list_item_title, "setMaxLines", 99);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        rv.setViewVisibility(R.id.center, View.GONE);
                    }
                    rv.setViewVisibility(R.id.list_item_time, View.GONE);
                    rv.setViewVisibility(R.id.list_item_clock, View.GONE);
                    clocks = new ArrayList();
                }

                // Show first set of clocks
                for (int i = 0; i < 16 && i < clocks.size(); i++) {
                    rv.setViewVisibility(WideViewIdTable.firstRowIds[i], View.VISIBLE);
                    rv.setTextViewText(WideViewIdTable.firstRowIds[i], ((ClockConfig) clocks.get(i)).title);

                    rv.setViewVisibility(WideViewIdTable.secondRowIds[i], View.VISIBLE);
                    // The same pattern is given as both the 12-hour and 24-hour format, so the
                    // app's preference decides the display, not the system setting.
                    rv.setCharSequence(WideViewIdTable.secondRowIds[i], "setFormat12Hour", formatString);
                    rv.setCharSequence(WideViewIdTable.secondRowIds[i], "setFormat24Hour", formatString);
                    String timeZone = ((ClockConfig) clocks.get(i)).timezone;
                    // Each slot gets its clock's zone id as a string, and the view shows the time
                    // for that zone.
                    rv.setString(WideViewIdTable.secondRowIds[i], "setTimeZone", timeZone);
                }

                // Hides every slot past the last clock. For example, 3 clocks hide slots 3 to 15.
                // Slot 0 is always skipped, so with no clocks it keeps the visibility it already
                // had.
                for (int i = clocks.size(); i < 16; i++) {
                    if (i != 0) {
                        rv.setViewVisibility(WideViewIdTable.firstRowIds[i], View.GONE);
                        rv.setViewVisibility(WideViewIdTable.secondRowIds[i], View.GONE);
                    }
                }

                // When user clicks on the notification, go to clock list.
                Intent clockList = new Intent(context, WorldClockActivity.class);
                PendingIntent pendingIntent = PendingIntent
                        .getActivity(context, 0, clockList, PendingIntent.FLAG_IMMUTABLE);
                rv.setOnClickPendingIntent(R.id.notification_layout, pendingIntent);
                // Add listeners for each clock too.
                for (int id : WideViewIdTable.allIds) {
                    rv.setOnClickPendingIntent(id, pendingIntent);
                }
                NotificationBuilder builder = new NotificationBuilder(
                        context, "Digital Clock");
                builder.notification.icon = 2131230844;
                builder.setStyle(new CustomViewStyle());
                builder.contentView = rv;
                // A tap dismisses the notification; the next updateNotifications call posts it
                // again.
                builder.autoCancel = true;
                builder.setPriority(Notification.PRIORITY_MAX);
                // Reusing id 2001 replaces the existing digital notification instead of adding
                // another one.
                mNM.notify(2001, builder.build());
            } else {
                mNM.cancel(2001);
            }
        }

        // Analog clock
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            NotificationManager mNM = (NotificationManager) context.getSystemService(
                    Context.NOTIFICATION_SERVICE);
            SharedPreferences mPrefs = PreferencesHelper.getPreferences(context);
            if (mPrefs == null) {
                //noinspection DataFlowIssue
                throw new NullPointerException("prefs");
            }

            boolean notificationClocksEnabled = mPrefs.getBoolean(context.getString(R.string.pref_display_notification_analog_clocks_key), false);

            if (notificationClocksEnabled) {
                RemoteViews rv = new RemoteViews(context.getPackageName(),
                        R.layout.notification_analog_clock);

                ArrayList clocks = WorldClockWidgetBase.getActiveClocks(context);
                if (clocks.size() == 0) {
                    rv.setTextViewText(R.id.list_item_title, WorldClockWidgetBase.getCachedString(context, R.string.no_clocks_defined));
                    rv.setInt(R.id.list_item_title, "setMaxLines", 99);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        NotificationViewsCompat.adjust(rv);
                    }
                    rv.setViewVisibility(R.id.list_item_analog, View.GONE);
                    rv.setViewVisibility(R.id.list_item_clock, View.GONE);
                }
                if (WorldClockWidgetBase.hasOffset(context, clocks, mPrefs)) {
                    rv.setTextViewText(R.id.list_item_title, WorldClockWidgetBase.getCachedString(context, R.string.not_supported_with_manual_offset));
                    rv.setInt(R.id.list_item_title, "setMaxLines", 99);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        NotificationViewsCompat.adjust(rv);
                    }
                    rv.setViewVisibility(R.id.list_item_analog, View.GONE);
                    rv.setViewVisibility(R.id.list_item_clock, View.GONE);
                    clocks = new ArrayList();
                }

                // Show first set of clocks
                for (int i = 0; i < 12 && i < clocks.size(); i++) {
                    rv.setViewVisibility(ViewIdTable.firstRowIds[i], View.VISIBLE);
                    rv.setTextViewText(ViewIdTable.firstRowIds[i], ((ClockConfig) clocks.get(i)).title);

                    rv.setViewVisibility(ViewIdTable.secondRowIds[i], View.VISIBLE);
                    String timeZone = ((ClockConfig) clocks.get(i)).timezone;
                    rv.setString(ViewIdTable.secondRowIds[i], "setTimeZone", timeZone);
                    rv.setString(ViewIdTable.thirdRowIds[i], "setTimeZone", timeZone);
                }

                // Same hiding rule as the digital layout, over three rows, and slot 0 is again
                // left alone.
                for (int i = clocks.size(); i < 12; i++) {
                    if (i != 0) {
                        rv.setViewVisibility(ViewIdTable.firstRowIds[i], View.GONE);
                        rv.setViewVisibility(ViewIdTable.secondRowIds[i], View.GONE);
                        rv.setViewVisibility(ViewIdTable.thirdRowIds[i], View.GONE);
                    }
                }

                // When user clicks on the notification, go to clock list.
                Intent clockList = new Intent(context, WorldClockActivity.class);
                PendingIntent pendingIntent = PendingIntent
                        .getActivity(context, 0, clockList, PendingIntent.FLAG_IMMUTABLE);
                rv.setOnClickPendingIntent(R.id.notification_layout, pendingIntent);
                // Add listeners for each clock too.
                for (int id : ViewIdTable.allIds) {
                    rv.setOnClickPendingIntent(id, pendingIntent);
                }
                // The third-row views receive the tap intent explicitly, in addition to the ids in
                // allIds.
                for (int i = 0; i < 12; i++) {
                    rv.setOnClickPendingIntent(ViewIdTable.thirdRowIds[i], pendingIntent);
                }
                NotificationBuilder builder = new NotificationBuilder(
                        context, "Analog Clock");
                builder.notification.icon = 2131230844;
                builder.setStyle(new CustomViewStyle());
                builder.contentView = rv;
                builder.autoCancel = true;
                builder.setPriority(Notification.PRIORITY_MAX);
                // Uses its own id, 2002, so posting or cancelling it never touches the digital
                // notification.
                mNM.notify(2002, builder.build());
            } else {
                mNM.cancel(2002);
            }
        }
    }

    /**
     * Refreshes the notification clocks when a broadcast is received.
     */
    @Override
    public final void onReceive(Context context, Intent intent) {
        // The intent's action and extras are not read; every broadcast delivered here rebuilds
        // both notifications from the current preferences.
        SharedPreferences prefs = PreferencesHelper.getPreferences(context);
        if (prefs == null) {
            //noinspection DataFlowIssue
            throw new NullPointerException("prefs");
        }

        updateNotifications(context);
    }

}
