/*
 * Reads the clock list's display preferences once into final fields, so every row built from one
 * ClockSettings sees the same values even if the preferences change later.
 */
package app.clock.ui;

import android.content.Context;
import android.content.SharedPreferences;

import common.PreferencesHelper;

import tm.app.worldClock.R;
import tm.app.worldClock.WorldClockPreferencesActivity;

/**
 * The display settings that the clock rows read, taken once when the list is built.
 */
public class ClockSettings {
    public final int homeClockId;
    public final int referenceTime;
    public final boolean secondsEnabled;
    public final boolean use24h;
    public final boolean showGmt;
    public final boolean showZoneName;
    public final boolean showDate;
    public final int globalOffsetMinutes;

    public ClockSettings(Context context) {
        SharedPreferences prefs = PreferencesHelper.getPreferences(context);
        int homeId;
        try {
            // The home clock id is stored as a string: a missing key gives "-1", and text that
            // does not parse as an int also falls back to -1.
            homeId = Integer.parseInt(prefs.getString(context.getString(R.string.pref_display_timezone_relative_offset_key), "-1"));
        } catch (NumberFormatException e) {
            homeId = -1;
        }
        homeClockId = homeId;
        // Whole seconds since the epoch, the unit that ClockConfig.offsetAt takes; fixed when
        // these settings are built, not at each tick.
        referenceTime = (int) (System.currentTimeMillis() / 1000L);
        secondsEnabled = prefs.getBoolean(context.getString(R.string.pref_display_seconds_key), true);
        use24h = prefs.getBoolean(context.getString(R.string.pref_use_24hour_format_key), true);
        showGmt = prefs.getBoolean(context.getString(R.string.pref_display_gmt_offset_key), false);
        showZoneName = prefs.getBoolean(context.getString(R.string.pref_display_timezone_name_key), false);
        showDate = prefs.getBoolean(context.getString(R.string.pref_display_date_key), false);
        // Added to every row's time through ClockEntry.getTime, on top of each clock's own offset.
        globalOffsetMinutes = WorldClockPreferencesActivity.getGlobalOffsetMinutes(context, prefs);
    }
}
