/*
 * Robolectric tests for WorldClockPreferencesActivity: how its summaries, list entries and enabled
 * states follow the preferences and the stored clocks, how typed offsets are checked, and how
 * changes reach widgets and the clock list. The tests act as a user does, clicking list rows and
 * dialog items, and then read the activity's preference fields back. summaries joins eight
 * summaries with '|', so one string comparison checks the whole screen. Where a test needs a value
 * on the first draw, clocks go into ClockStore and preferences into the default SharedPreferences
 * before the screen opens.
 */
package tm.app.worldClock;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.ListAdapter;
import android.widget.ListView;

import app.clock.ui.ClockConfig;
import com.google.android.gms.internal.measurement.ClockStore;
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    final Context ctx = RuntimeEnvironment.getApplication();
    final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);

    /**
     * Returns the saved config so tests can read the id that saving gave it, for example in the
     * offset list's entry values.
     */
    ClockConfig store(String zone, String title, int offset) {
        ClockConfig c = new ClockConfig(0, zone, title, "", offset, true, 0);
        ClockStore db = new ClockStore(ctx, 20);
        db.saveClock(c);
        db.release();
        return c;
    }

    /**
     * Most tests pass a null intent. setup runs the lifecycle through resume.
     */
    static WorldClockPreferencesActivity open(Intent intent) {
        return Robolectric.buildActivity(WorldClockPreferencesActivity.class, intent).setup().get();
    }

    /** Taps the row of a preference (or of a title), as a finger does. */
    static void tap(WorldClockPreferencesActivity a, Object p) {
        // A row matches by identity or by title text. The title check casts each row item to
        // Preference, so every row passed over must be one. Only the first match is clicked; with
        // no match the test fails.
        ListView list = a.getListView();
        ListAdapter rows = list.getAdapter();
        for (int i = 0; i < rows.getCount(); i++) {
            if (rows.getItem(i) == p || p.equals(String.valueOf(((Preference) rows.getItem(i)).getTitle()))) {
                list.performItemClick(null, i, i);
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        fail("not on screen: " + p);
    }

    static void choose(WorldClockPreferencesActivity a, Preference p, int item) {
        tap(a, p);
        // Taps the preference's row, then clicks the zero-based item of the list dialog it opens.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(item);
        ShadowLooper.idleMainLooper();
    }

    static String summaries(WorldClockPreferencesActivity s) {
        StringBuilder b = new StringBuilder();
        for (Preference p : new Preference[] {s.displayColumnsPref, s.timezoneOffsetPref, s.globalOffsetPref,
                s.backgroundColorPref, s.fontColorPref, s.fontResizePref, s.cycleIntervalPref, s.displayDatePref}) {
            // Every summary, the last included, is followed by '|'. A null summary shows up as
            // "null".
            b.append(p.getSummary()).append('|');
        }
        return b.toString();
    }

    @Test
    public void menuOpensSettingsAndBackRestartsClockListWithHiddenTitle() {
        prefs.edit().putBoolean("pref_license_accepted", true).commit(); // starts past the terms dialog
        Activity main = Robolectric.buildActivity(WorldClockActivity.class).setup().get();
        // The title is shown at first.
        assertFalse(main.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        shadowOf(main).clickMenuItem(R.id.menu_item_settings);
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        // The settings screen is started for result with request code 2.
        assertEquals(2, started.requestCode);

        WorldClockPreferencesActivity s = open(started.intent);
        // Defaults in order: 1 column, no clocks, global offset 0, Blue, white, 100%, 5 seconds,
        // date disabled.
        assertEquals("1|no clocks defined|0|Blue|#ffffffff|100%|5 seconds|disabled|", summaries(s));
        tap(s, "Hide application title");
        s.onBackPressed();
        // Even a cancelled result makes the list finish and start itself again. Window features
        // must be requested before the content is set, so only the new instance can hide the
        // title.
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_CANCELED, null);

        assertTrue(main.isFinishing());
        Intent again = shadowOf(main).getNextStartedActivity();
        assertEquals(WorldClockActivity.class.getName(), again.getComponent().getClassName());
        Activity restarted = Robolectric.buildActivity(WorldClockActivity.class, again).setup().get();
        assertTrue(restarted.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
    }

    @Test
    public void globalOffsetTakesWholeMinutesAndPutsBackZero() {
        WorldClockPreferencesActivity s = open(null);
        // "90" is kept as it is; "abc" is not a whole number, so both the summary and the stored
        // value become "0".
        for (String typed : new String[] {"90", "abc"}) {
            tap(s, s.globalOffsetPref);
            s.globalOffsetPref.getEditText().setText(typed);
            ((AlertDialog) s.globalOffsetPref.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
            String kept = typed.equals("90") ? "90" : "0";
            assertEquals(kept, s.globalOffsetPref.getSummary());
            assertEquals(kept, prefs.getString(s.globalOffsetPref.getKey(), null));
        }
    }

    @Test
    public void summariesFollowEachChange() {
        WorldClockPreferencesActivity s = open(null);
        // Zero-based picks: background 1 is Red, font 4 is #ffff0000, size 3 is 150%, interval 2
        // is 10 seconds, columns 1 gives "2".
        choose(s, s.backgroundColorPref, 1);
        choose(s, s.fontColorPref, 4);
        choose(s, s.fontResizePref, 3);
        choose(s, s.cycleIntervalPref, 2);
        choose(s, s.displayColumnsPref, 1);
        choose(s, s.displayDatePref, 6);
        // Date entry names depend on today, so the expected text is read from the list itself.
        String date = s.displayDatePref.getEntries()[6].toString();
        assertEquals("2|no clocks defined|0|Red|#ffff0000|150%|10 seconds|" + date + "|", summaries(s));
    }

    static String dateNames(CharSequence[] formats, Date day) {
        // Entry 0 is "disabled". Each later entry value is a SimpleDateFormat pattern, formatted
        // for the given day in the default locale.
        StringBuilder b = new StringBuilder("disabled|");
        for (int i = 1; i < formats.length; i++) {
            b.append(new SimpleDateFormat(formats[i].toString(), Locale.getDefault()).format(day)).append('|');
        }
        return b.toString();
    }

    @Test
    public void dateListNamesTodayInEachFormat() {
        // Times taken before and after opening bracket the day the list was built on; the after
        // time is tried only if the before time fails to match.
        Date before = new Date();
        WorldClockPreferencesActivity s = open(null);
        Date after = new Date();
        StringBuilder shown = new StringBuilder();
        for (CharSequence entry : s.displayDatePref.getEntries()) {
            shown.append(entry).append('|');
        }
        String expected = dateNames(s.displayDatePref.getEntryValues(), before);
        if (!expected.contentEquals(shown)) { // the day turned over while the screen opened
            expected = dateNames(s.displayDatePref.getEntryValues(), after);
        }
        assertEquals(expected, shown.toString());
        assertTrue(s.displayDatePref.isEnabled());
    }

    @Test
    public void dateListDisabledWhileAnyOffsetInUse() {
        // A global offset of "-15" disables the date list. Storing a date pattern afterwards still
        // yields the manual-offset message.
        prefs.edit().putString(ctx.getString(R.string.pref_global_offset_minutes_key), "-15").commit();
        WorldClockPreferencesActivity s = open(null);
        assertFalse(s.displayDatePref.isEnabled());
        prefs.edit().putString(s.displayDatePref.getKey(), "d MMM").commit();
        assertEquals("not supported with manual offset", s.displayDatePref.getSummary());

        prefs.edit().putString(s.globalOffsetPref.getKey(), "0").commit();
        // A zero global offset with one clock offset by 30 also disables the list, so either
        // source of offset is enough.
        store("Europe/Paris", "Paris", 30);
        assertFalse(open(null).displayDatePref.isEnabled());
    }

    @Test
    public void relativeOffsetListOffersEachClock() {
        ClockConfig paris = store("Europe/Paris", "Paris", 0);
        ClockConfig tokyo = store("Asia/Tokyo", "Tokyo", 0);
        // "999" matches no stored clock, so the summary falls back to "no clocks defined".
        prefs.edit().putString(ctx.getString(R.string.pref_display_timezone_relative_offset_key), "999").commit();
        WorldClockPreferencesActivity s = open(null);
        assertEquals("no clocks defined", s.timezoneOffsetPref.getSummary()); // stored clock no longer exists
        assertArrayEquals(new CharSequence[] {"no clocks defined", "Paris", "Tokyo"}, s.timezoneOffsetPref.getEntries());
        // Value "-1" stands for the no-clock entry, followed by each clock's id as a string, in
        // the order the clocks were saved.
        assertArrayEquals(new CharSequence[] {"-1", "" + paris.id, "" + tokyo.id}, s.timezoneOffsetPref.getEntryValues());
        choose(s, s.timezoneOffsetPref, 2);
        assertEquals("Tokyo", s.timezoneOffsetPref.getSummary());
        assertEquals("" + tokyo.id, prefs.getString(s.timezoneOffsetPref.getKey(), null));
    }

    @Test
    public void changeRedrawsBoundWidgetExceptCycleIndex() {
        store("Europe/Paris", "Paris", 0);
        // Binds a 1x1 widget and lets its first update run. The broadcasts are then cleared, so
        // only those caused by the change are counted.
        int id = shadowOf(AppWidgetManager.getInstance(ctx)).createWidget(WorldClockWidget1x1.class, R.layout.widget_1x1);
        ShadowLooper.idleMainLooper();
        WorldClockPreferencesActivity s = open(null);
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        app.clearBroadcastIntents();

        choose(s, s.backgroundColorPref, 1);
        // Picking Red sends DATABASE_UPDATE, and the widget is redrawn with the red border.
        assertEquals("app.worldClock.DATABASE_UPDATE", app.getBroadcastIntents().get(0).getAction());
        View widget = shadowOf(AppWidgetManager.getInstance(ctx)).getViewFor(id).findViewById(R.id.widget_layout);
        assertEquals(R.drawable.border_red, shadowOf(widget.getBackground()).getCreatedFromResId());

        app.clearBroadcastIntents();
        // Writing mFirstItemIndex1x1 sends no broadcast.
        prefs.edit().putInt("mFirstItemIndex1x1", 1).commit();
        ShadowLooper.idleMainLooper();
        assertTrue(app.getBroadcastIntents().isEmpty());
    }

    @Test
    public void privacyEntriesOpenTheirTargets() {
        WorldClockPreferencesActivity s = open(null);
        // Rows are found by title. The policy row opens a VIEW intent on the URL from resources,
        // and the licences row opens OssLicensesMenuActivity.
        tap(s, "Privacy policy");
        Intent opened = shadowOf(s).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(s.getString(R.string.pref_privacy_policy_url), opened.getDataString());
        tap(s, "Open-source licences");
        assertEquals(OssLicensesMenuActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
    }

}
