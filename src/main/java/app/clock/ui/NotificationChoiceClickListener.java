/*
 * Runs one of three actions picked by the operation id given at construction. The digital and
 * analog ids each store their notification clock preference as true, ask for the notification
 * permission, refresh the notifications and log an analytics event. Any other id opens
 * AddClockActivity. The flag is written before updateNotifications is called.
 */
package app.clock.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import analytics.Analytics;

import common.PreferencesHelper;

import tm.app.worldClock.AddClockActivity;
import tm.app.worldClock.NotificationClock;
import tm.app.worldClock.R;

/**
 * The handler for clicks on notification-related objects.
 * It can enable the analog notification clocks setting,
 * enable the digital notification clocks setting
 * or launch {@link AddClockActivity} activity.
 * <p>Which operation is chosen is defined by {@link #operationId}</p>
 */
 public final class NotificationChoiceClickListener implements View.OnClickListener {

    public static final int ENABLE_DIGITAL = 0;
    public static final int ENABLE_ANALOG = 1;
    public static final int LAUNCH_ADD_CLOCK = 2;

    /**
     * Compared only with ENABLE_DIGITAL and ENABLE_ANALOG; every other value, not just
     * LAUNCH_ADD_CLOCK, takes the default branch.
     */
    public final int operationId;

    public NotificationChoiceClickListener(int operationId) {
        this.operationId = operationId;
    }

    @Override
    public void onClick(View view) {
        final Activity context;
        switch (operationId) {
            case ENABLE_DIGITAL:
                // The clicked view must be hosted in an Activity, or this cast throws
                // ClassCastException.
                context = (Activity) view.getContext();
                PreferencesHelper.getPreferences(context).edit()
                        .putBoolean(context.getString(R.string.pref_display_notification_digital_clocks_key), true)
                        .apply();
                NotificationClock.requestNotificationPermission(context, false);
                NotificationClock.updateNotifications(context);
                Analytics.logEvent(context, "Add Notification Digital");
                break;
            case ENABLE_ANALOG:
                context = (Activity) view.getContext();
                PreferencesHelper.getPreferences(context).edit()
                        .putBoolean(context.getString(R.string.pref_display_notification_analog_clocks_key), true)
                        .apply();
                NotificationClock.requestNotificationPermission(context, false);
                NotificationClock.updateNotifications(context);
                Analytics.logEvent(context, "Add Notification Analog");
                break;
            // LAUNCH_ADD_CLOCK and any unknown id end here; it only needs the view's Context, so
            // no Activity cast is made.
            default:
                Intent dialogIntent = new Intent(view.getContext(), AddClockActivity.class);
                view.getContext().startActivity(dialogIntent);
        }
    }
}
