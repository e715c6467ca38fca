package tm.app.worldClock;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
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
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.view.Window;
import android.widget.ListAdapter;
import android.widget.ListView;

import app.clock.ui.ClockConfig;
import com.google.android.gms.internal.measurement.q3_2;
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity;
import common.ConsentManager;
import h4.ConsentStatus;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    final Context ctx = RuntimeEnvironment.getApplication();
    final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);

    ClockConfig store(String zone, String title, int offset) {
        ClockConfig c = new ClockConfig(0, zone, title, "", offset, true, 0);
        q3_2 db = new q3_2(ctx, 20);
        db.ˎ(c);
        db.ʿ();
        return c;
    }

    WorldClockPreferencesActivity open() {
        return Robolectric.buildActivity(WorldClockPreferencesActivity.class).setup().get();
    }

    /** Taps a row of the settings list, as a finger does. */
    static void tap(WorldClockPreferencesActivity a, Preference p) {
        ListView list = a.getListView();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) == p) {
                list.performItemClick(null, i, adapter.getItemId(i));
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        fail("not on screen: " + p.getTitle());
    }

    static void choose(WorldClockPreferencesActivity a, Preference p, int item) {
        tap(a, p);
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(item);
        ShadowLooper.idleMainLooper();
    }

    static void type(WorldClockPreferencesActivity a, EditTextPreference p, String text) {
        tap(a, p);
        p.getEditText().setText(text);
        ((AlertDialog) p.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void menuOpensSettingsWithEverySummaryFilled() {
        prefs.edit().putBoolean("pref_license_accepted", true).commit(); // starts past the terms dialog
        Activity main = Robolectric.buildActivity(WorldClockActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.menu_item_settings);
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(2, started.requestCode);
        assertEquals(WorldClockPreferencesActivity.class.getName(), started.intent.getComponent().getClassName());

        WorldClockPreferencesActivity s = Robolectric.buildActivity(WorldClockPreferencesActivity.class, started.intent).setup().get();
        String screen = StartAppTest.screen(s);
        System.out.println(screen);
        assertEquals("1", s.displayColumnsPref.getSummary());
        assertEquals("no clocks defined", s.timezoneOffsetPref.getSummary());
        assertEquals("0", s.globalOffsetPref.getSummary());
        assertEquals("Blue", s.backgroundColorPref.getSummary());
        assertEquals("#ffffffff", s.fontColorPref.getSummary());
        assertEquals("100%", s.fontResizePref.getSummary());
        assertEquals("5 seconds", s.cycleIntervalPref.getSummary());
        assertEquals("disabled", s.displayDatePref.getSummary());
        assertTrue(screen.contains("Show offsets relative to") && screen.contains("no clocks defined"));
    }

    @Test
    public void backOnClockListRestartsWithHiddenTitle() {
        prefs.edit().putBoolean("pref_license_accepted", true).commit();
        Activity main = Robolectric.buildActivity(WorldClockActivity.class).setup().get();
        assertFalse(main.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        shadowOf(main).clickMenuItem(R.id.menu_item_settings);
        Intent toSettings = shadowOf(main).getNextStartedActivityForResult().intent;
        WorldClockPreferencesActivity s = Robolectric.buildActivity(WorldClockPreferencesActivity.class, toSettings).setup().get();
        tap(s, s.findPreference(s.getString(R.string.pref_hide_application_title_key)));
        s.onBackPressed();
        shadowOf(main).receiveResult(toSettings, Activity.RESULT_CANCELED, null);

        assertTrue(main.isFinishing());
        Intent again = shadowOf(main).getNextStartedActivity();
        assertEquals(WorldClockActivity.class.getName(), again.getComponent().getClassName());
        Activity restarted = Robolectric.buildActivity(WorldClockActivity.class, again).setup().get();
        assertTrue(restarted.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
    }

    @Test
    public void globalOffsetTakesWholeMinutesAndPutsBackZero() {
        WorldClockPreferencesActivity s = open();
        type(s, s.globalOffsetPref, "90");
        assertEquals("90", s.globalOffsetPref.getSummary());
        assertEquals(90, WorldClockPreferencesActivity.getGlobalOffsetMinutes(ctx, prefs));

        type(s, s.globalOffsetPref, "abc");
        assertEquals("0", s.globalOffsetPref.getSummary());
        assertEquals("0", prefs.getString(s.globalOffsetPref.getKey(), null));
    }

    @Test
    public void summariesFollowEachChange() {
        WorldClockPreferencesActivity s = open();
        choose(s, s.backgroundColorPref, 1);
        assertEquals("Red", s.backgroundColorPref.getSummary());
        choose(s, s.fontColorPref, 4);
        assertEquals("#ffff0000", s.fontColorPref.getSummary());
        choose(s, s.fontResizePref, 3);
        assertEquals("150%", s.fontResizePref.getSummary());
        choose(s, s.cycleIntervalPref, 2);
        assertEquals("10 seconds", s.cycleIntervalPref.getSummary());
        choose(s, s.displayColumnsPref, 1);
        assertEquals("2", s.displayColumnsPref.getSummary());
        choose(s, s.displayDatePref, 6);
        assertEquals(s.displayDatePref.getEntries()[6], s.displayDatePref.getSummary());
    }

    static String[] dateNames(CharSequence[] formats, Date day) {
        String[] names = new String[formats.length];
        for (int i = 0; i < formats.length; i++) {
            names[i] = i == 0 ? "disabled" : new SimpleDateFormat(formats[i].toString(), Locale.getDefault()).format(day);
        }
        return names;
    }

    @Test
    public void dateListNamesTodayInEachFormat() {
        Date before = new Date();
        WorldClockPreferencesActivity s = open();
        Date after = new Date();
        ListPreference dates = s.displayDatePref;
        assertEquals("", dates.getEntryValues()[0]);
        String[] shown = new String[dates.getEntries().length];
        for (int i = 0; i < shown.length; i++) {
            shown[i] = dates.getEntries()[i].toString();
        }
        String[] expected = dateNames(dates.getEntryValues(), before);
        if (!java.util.Arrays.equals(expected, shown)) { // the day turned over while opening
            expected = dateNames(dates.getEntryValues(), after);
        }
        assertArrayEquals(expected, shown);
        assertTrue(dates.isEnabled());
    }

    @Test
    public void dateListDisabledWhileAnyOffsetInUse() {
        ClockConfig paris = store("Europe/Paris", "Paris", 30);
        WorldClockPreferencesActivity s = open();
        assertFalse(s.displayDatePref.isEnabled());
        assertEquals("not supported with manual offset", s.displayDatePref.getSummary());
        prefs.edit().putString(s.displayDatePref.getKey(), "d MMM").commit();
        assertEquals("not supported with manual offset", s.displayDatePref.getSummary());

        paris.minutesOffset = 0;
        q3_2 db = new q3_2(ctx, 20);
        db.ˎ(paris);
        db.ʿ();
        prefs.edit().putString(s.getString(R.string.pref_global_offset_minutes_key), "-15").commit();
        assertFalse(open().displayDatePref.isEnabled());
    }

    @Test
    public void relativeOffsetListOffersEachClock() {
        ClockConfig paris = store("Europe/Paris", "Paris", 0);
        ClockConfig tokyo = store("Asia/Tokyo", "Tokyo", 0);
        prefs.edit().putString(ctx.getString(R.string.pref_display_timezone_relative_offset_key), "999").commit();
        WorldClockPreferencesActivity s = open();
        assertEquals("no clocks defined", s.timezoneOffsetPref.getSummary()); // stored clock no longer exists
        assertArrayEquals(new CharSequence[] {"no clocks defined", "Paris", "Tokyo"}, s.timezoneOffsetPref.getEntries());
        assertArrayEquals(new CharSequence[] {"-1", "" + paris.id, "" + tokyo.id}, s.timezoneOffsetPref.getEntryValues());
        choose(s, s.timezoneOffsetPref, 2);
        assertEquals("Tokyo", s.timezoneOffsetPref.getSummary());
        assertEquals("" + tokyo.id, prefs.getString(s.timezoneOffsetPref.getKey(), null));
    }

    @Test
    public void changeRedrawsBoundWidgetExceptCycleIndex() {
        store("Europe/Paris", "Paris", 0);
        int id = shadowOf(AppWidgetManager.getInstance(ctx)).createWidget(WorldClockWidget1x1.class, R.layout.widget_1x1);
        ShadowLooper.idleMainLooper();
        WorldClockPreferencesActivity s = open();
        shadowOf(RuntimeEnvironment.getApplication()).clearBroadcastIntents();

        choose(s, s.backgroundColorPref, 1);
        assertEquals("app.worldClock.DATABASE_UPDATE", shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
        android.view.View widget = shadowOf(AppWidgetManager.getInstance(ctx)).getViewFor(id).findViewById(R.id.widget_layout);
        assertEquals(R.drawable.border_red, shadowOf(widget.getBackground()).getCreatedFromResId());

        shadowOf(RuntimeEnvironment.getApplication()).clearBroadcastIntents();
        prefs.edit().putInt("mFirstItemIndex1x1", 1).commit();
        ShadowLooper.idleMainLooper();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().isEmpty());
    }

    @Test
    public void privacyEntriesOpenTheirTargets() {
        WorldClockPreferencesActivity s = open();
        assertNull(s.findPreference("GDPR_KEY")); // consent state 0: removed
        String[] titles = {"Privacy policy", "Terms of service", "Reset advertising ID"};
        int[] urls = {R.string.pref_privacy_policy_url, R.string.pref_terms_of_service_url, R.string.pref_reset_advertising_id_url};
        for (int i = 0; i < titles.length; i++) {
            tap(s, find(s, titles[i]));
            Intent opened = shadowOf(s).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, opened.getAction());
            assertEquals(s.getString(urls[i]), opened.getDataString());
        }
        tap(s, find(s, "Open-source licences"));
        assertEquals(OssLicensesMenuActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void consentEntryShownOnlyWhenConsentApplies() {
        int[] states = {1, 2, 3};
        for (int state : states) {
            ((ConsentStatus) ConsentManager.getInstance(ctx).consentStatusProvider.get()).status = state;
            Preference consent = open().findPreference("GDPR_KEY");
            assertEquals("state " + state, state >= 2, consent != null);
            if (consent != null) {
                assertTrue(consent.isEnabled());
            }
        }
    }

    static Preference find(WorldClockPreferencesActivity a, String title) {
        ListAdapter adapter = a.getListView().getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (title.contentEquals(((Preference) adapter.getItem(i)).getTitle())) {
                return (Preference) adapter.getItem(i);
            }
        }
        throw new AssertionError("no entry " + title);
    }
}
