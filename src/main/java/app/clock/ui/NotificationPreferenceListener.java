package app.clock.ui;

import android.preference.Preference;

import tm.app.worldClock.NotificationClock;
import tm.app.worldClock.WorldClockPreferencesActivity;

/**
 * Updates the notification clocks when a notification preference of
 * {@link WorldClockPreferencesActivity} changes.
 * @see WorldClockPreferencesActivity
 */
 public final class NotificationPreferenceListener implements Preference.OnPreferenceChangeListener {
    /** Activity whose preference changes are handled */
    public final WorldClockPreferencesActivity activity;

    /**
     * Creates new change handler for a notification preference of the given activity.
     */
    public NotificationPreferenceListener(WorldClockPreferencesActivity activity) {
        this.activity = activity;
    }

    /**
     * Requests the notification permission when the preference is enabled
     * and updates the notifications.
     * @param newValue Preference new value, a {@link Boolean}.
     */
    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // Update the notification state
        Boolean stateBoolean = (Boolean) newValue;
        // Unboxing throws if newValue is null; only an enabled value asks for permission.
        if (stateBoolean) {
            NotificationClock.requestNotificationPermission(activity, true);
        }
        // Runs on both enable and disable, so turning the setting off also updates the
        // notifications.
        NotificationClock.updateNotifications(activity.getApplicationContext());
        // Returning true lets the preference store the new value.
        return true;
    }
}
