/*
 * Builds the settings screen from an XML resource, fills two list preferences at runtime and keeps
 * the summaries of the tracked preferences in step with stored values. onCreate looks up eight
 * preferences into fields, builds the clock choices for the relative-offset list and the
 * sample-date labels for the date list, then calls updateSummary once per field. After that, each
 * stored change reaches updateSummary through onSharedPreferenceChanged until onDestroy removes
 * the listener. Every change except the 1x1 widget's index key is also passed to
 * ClockStore.notifyClocksChanged, and getGlobalOffsetMinutes is static so widgets can read the
 * offset without this screen.
 */
package tm.app.worldClock;

import common.PreferencesHelper;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceGroup;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;

import com.google.android.gms.internal.measurement.ClockStore;
import com.garvorix.privacy.ManageGDPRConsentPreference;

import common.ConsentManager;
import h4.ConsentStatus;

import compat.PlatformState;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import tm.app.worldClock.preference.ColorPickerPreference;

import app.clock.ui.ClockConfig;
import app.clock.ui.NotificationPreferenceListener;

public class WorldClockPreferencesActivity extends android.preference.PreferenceActivity
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    
    /**
     * Set in onCreate; updateSummary dereferences all eight fields, so each key must exist in
     * R.xml.preferences with the type of its cast.
     */
    public ListPreference backgroundColorPref;
    public EditTextPreference globalOffsetPref;
    public ColorPickerPreference fontColorPref;
    public ListPreference cycleIntervalPref;
    public ListPreference fontResizePref;
    public ListPreference displayColumnsPref;
    public ListPreference timezoneOffsetPref;
    public ListPreference displayDatePref;

    /**
     * Offset in minutes used when reading fails, and the text written back when a stored offset
     * cannot be parsed.
     */
    public static final int DEFAULT_OFFSET = 0;

    /**
     * Reads the offset as a string and parses it, and any exception, such as non-numeric text,
     * gives 0 instead. For example, stored "-90" gives -90 and "abc" gives 0. The 1x1 widget calls
     * this on every draw.
     */
    public static int getGlobalOffsetMinutes(Context context, SharedPreferences prefs) {
        try {
            int globalOffset = Integer.parseInt(prefs.getString(
                    context.getResources().getString(R.string.pref_global_offset_minutes_key), "0"));
            return globalOffset;
        } catch (Exception e) {
            return DEFAULT_OFFSET;
        }
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addPreferencesFromResource(R.xml.preferences);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Registered here and removed in onDestroy, so summaries follow changes only while this
        // screen exists.
        prefs.registerOnSharedPreferenceChangeListener(this);

        backgroundColorPref = (ListPreference) getPreferenceScreen().findPreference(
                getString(R.string.pref_widget_background_color_key));
        globalOffsetPref = (EditTextPreference) getPreferenceScreen().findPreference(
                getString(R.string.pref_global_offset_minutes_key));
        fontColorPref = (ColorPickerPreference) getPreferenceScreen().findPreference(
                getString(R.string.pref_widget_font_color_key));
        cycleIntervalPref = (ListPreference) getPreferenceScreen().findPreference(
                getString(R.string.pref_widget_cycle_interval_key));
        fontResizePref = (ListPreference) getPreferenceScreen().findPreference(
                getString(R.string.pref_widget_font_resize_key));
        displayColumnsPref = (ListPreference) getPreferenceScreen().findPreference(
                getString(R.string.pref_display_columns_key));
        timezoneOffsetPref = (ListPreference) getPreferenceScreen().findPreference(
                getString(R.string.pref_display_timezone_relative_offset_key));
        displayDatePref = (ListPreference) getPreferenceScreen().findPreference(
                getString(R.string.pref_widget_display_date_key));

        // One listener instance serves both notification checkboxes.
        NotificationPreferenceListener notificationPreferenceListener = new NotificationPreferenceListener(this);
        Preference analogNotificationPreference = getPreferenceScreen().findPreference(
                getString(R.string.pref_display_notification_analog_clocks_key));
        if (analogNotificationPreference != null) {
            // Analog notification clocks are disabled below API 31 and digital ones below API 24,
            // but the change listener is attached at every API level.
            if (Build.VERSION.SDK_INT < 31) {
                ((CheckBoxPreference) analogNotificationPreference).setEnabled(false);
            }
            ((CheckBoxPreference) analogNotificationPreference).setOnPreferenceChangeListener(notificationPreferenceListener);
        }
        Preference digitalNotificationPreference = getPreferenceScreen().findPreference(
                getString(R.string.pref_display_notification_digital_clocks_key));
        if (digitalNotificationPreference != null) {
            if (Build.VERSION.SDK_INT < 24) {
                ((CheckBoxPreference) digitalNotificationPreference).setEnabled(false);
            }
            ((CheckBoxPreference) digitalNotificationPreference).setOnPreferenceChangeListener(notificationPreferenceListener);
        }

        // Entries and values are built in parallel. The first pair is the no-clocks label with
        // value -1, then one pair follows per stored clock in load order. For example, clocks with
        // ids 3 and 7 titled Tokyo and Paris give values [-1, 3, 7] and entries [no clocks, Tokyo,
        // Paris].
        List<String> preferenceArray = new ArrayList<String>();
        preferenceArray.add(getString(R.string.no_clocks_defined));

        List<String> preferenceArrayValues = new ArrayList<String>();
        preferenceArrayValues.add(Integer.toString(-1));

        ArrayList<ClockConfig> clocks = PreferencesHelper.loadClocks(this);
        for (ClockConfig clock : clocks) {
            preferenceArrayValues.add(Integer.toString(clock.id));
            preferenceArray.add(clock.title);
        }

        timezoneOffsetPref.setEntries(
                preferenceArray.toArray(new String[0]));
        timezoneOffsetPref.setEntryValues(
                preferenceArrayValues.toArray(new String[0]));

        // Each entry value of the date list is a SimpleDateFormat pattern, and its label becomes
        // the current time rendered with that pattern in the default locale, so the user chooses
        // by example. A null or empty value means no date and is labelled as disabled.
        Date sampleDate = Calendar.getInstance().getTime();
        List<String> dateFormatsNames = new ArrayList<String>();
        for (CharSequence dateFormat : displayDatePref.getEntryValues()) {
            String dateTitle;
            if (dateFormat == null || dateFormat.equals("")) {
                dateTitle = getString(R.string.disabled);
            } else {
                dateTitle = new SimpleDateFormat(dateFormat.toString(), java.util.Locale.getDefault()).format(sampleDate);
            }
            dateFormatsNames.add(dateTitle);
        }
        displayDatePref.setEntries(dateFormatsNames.toArray(new String[0]));

        // When hasOffset reports a manual offset, the date choice is disabled. updateSummary skips
        // the summary of a disabled date preference, so this message is not overwritten.
        if (WorldClockWidgetBase.hasOffset(this, clocks, prefs)) {
            // Force disable date display if manual offset is in use:
            displayDatePref.setEnabled(false);
            displayDatePref.setSummary(R.string.not_supported_with_manual_offset);
        }

        // Initial summaries; later ones come from onSharedPreferenceChanged.
        updateSummary(prefs, backgroundColorPref.getKey());
        updateSummary(prefs, globalOffsetPref.getKey());
        updateSummary(prefs, fontColorPref.getKey());
        updateSummary(prefs, cycleIntervalPref.getKey());
        updateSummary(prefs, fontResizePref.getKey());
        updateSummary(prefs, displayColumnsPref.getKey());
        updateSummary(prefs, timezoneOffsetPref.getKey());
        updateSummary(prefs, displayDatePref.getKey());
        
        PreferenceScreen preferenceScreen = getPreferenceScreen();
        // The consent entry is found only by this fixed key; if the XML has no such entry, none of
        // the removal logic runs.
        Preference gdprPreference = preferenceScreen.findPreference("GDPR_KEY");
        if (gdprPreference != null) {
            ConsentStatus consentStatus = (ConsentStatus) ConsentManager.getInstance(preferenceScreen.getContext())
                    .consentStatusProvider.get();
            // The consent entry is removed for consent states 0 and 1
            if (consentStatus.getRequestLocation() == 1 || consentStatus.getRequestLocation() == 0) {
                PreferenceGroup group;
                // In platform mode 16 no group is chosen, so the entry stays; in any other mode it
                // is removed from its parent group.
                switch (PlatformState.current.mode) {
                    case 16:
                        group = null;
                        break;
                    default:
                        group = gdprPreference.getParent();
                        break;
                }
                if (group != null) {
                    group.removePreference(gdprPreference);
                }
            }
        }
    }

    /**
     * Refreshes the summary of whichever tracked preference has this key. Any other key fails
     * every check and changes nothing.
     */
    public final void updateSummary(SharedPreferences prefs, String key) {
        if (backgroundColorPref.getKey().equals(key)) {
            String summary = prefs.getString(backgroundColorPref.getKey(), getString(R.string.blue));
            backgroundColorPref.setSummary(summary);
        }
        if (fontColorPref.getKey().equals(key)) {
            int fontColor = prefs.getInt(fontColorPref.getKey(), Color.WHITE);
            // Shown as hex without zero padding, so Color.WHITE becomes #ffffffff and 0xff0000ff
            // becomes #ff0000ff.
            fontColorPref.setSummary("#" + Integer.toHexString(fontColor));
        }
        if (globalOffsetPref.getKey().equals(key)) {
            String offset = prefs.getString(globalOffsetPref.getKey(), "" + DEFAULT_OFFSET);
            // An unparsable offset is overwritten with "0". apply() updates the in-memory values
            // at once, so the re-read below already sees "0". The write fires this listener again
            // for the same key, but that call parses "0" successfully and writes nothing, so the
            // rewrite happens only once.
            try {
                Integer.parseInt(offset);
            } catch (Exception e) {
                prefs.edit().putString(globalOffsetPref.getKey(), "" + DEFAULT_OFFSET).apply();
                offset = prefs.getString(globalOffsetPref.getKey(), "" + DEFAULT_OFFSET);
            }
            globalOffsetPref.setSummary(offset);
        }
        if (cycleIntervalPref.getKey().equals(key)) {
            cycleIntervalPref.setSummary(cycleIntervalPref.getEntry());
        }
        // ListPreference uses a set summary as a format string filled with the entry, so percent
        // signs must be doubled. An entry "150%" is stored as the summary "150%%" and shown as
        // "150%".
        if (fontResizePref.getKey().equals(key)) {
            String fontFactor = fontResizePref.getEntry().toString();
            fontResizePref.setSummary(fontFactor.replace("%", "%%"));
        }
        if (displayColumnsPref.getKey().equals(key)) {
            displayColumnsPref.setSummary(displayColumnsPref.getEntry());
        }
        // getEntry is null when the stored value matches no entry value, for example the id of a
        // clock no longer in the list. The no-clocks label is shown in that case.
        if (timezoneOffsetPref.getKey().equals(key)) {
            CharSequence offsetTimezone = timezoneOffsetPref.getEntry();
            if (offsetTimezone == null) {
                offsetTimezone = getString(R.string.no_clocks_defined);
            }
            timezoneOffsetPref.setSummary(offsetTimezone);
        }
        if (displayDatePref.getKey().equals(key)) {
            // A disabled date choice keeps the manual-offset message set in onCreate.
            if (displayDatePref.isEnabled()) {
                displayDatePref.setSummary(displayDatePref.getEntry());
            }
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Request code 1001 triggers a notification refresh without checking grantResults; other
        // codes reach only the superclass.
        if (requestCode == 1001) {
            NotificationClock.updateNotifications(getApplicationContext());
        }
    }

    @Override
    public final void onDestroy() {
        // Pairs with the registration in onCreate.
        PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }

    public final void onSharedPreferenceChanged(SharedPreferences prefs, String key) {

        // Runs for every changed key, including keys this screen does not track.
        updateSummary(prefs, key);

        // The 1x1 widget writes this key each time it draws and when its arrows are used. Changes
        // to it are left out of the clock-change notification, while all other keys go through.
        if (!"mFirstItemIndex1x1".equals(key)) {
            ClockStore.notifyClocksChanged(this);
        }
    }
}
