/*
 * Robolectric tests drive the four world-clock widget providers through the app's own paths:
 * clocks are saved through ClockStore, preferences are written directly, and every redraw arrives
 * as a broadcast that only runs when the main looper is idled. Widgets are read back from the
 * shadow AppWidgetManager, and shown and titles flatten each visible slot into text such as "Paris
 * @Europe/Paris kk:mm;" for the asserts. Provider state lives in static fields and in
 * UpdateScheduler's threads, so newProcess resets it before the class and after each test. Some
 * tests also call newProcess mid-way to act as a restarted process. Timing matters throughout:
 * update waits out the widget's skip window, and the thread and refresh tests wait on real or
 * looper time.
 */
package tm.app.worldClock;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextClock;
import android.widget.TextView;

import com.google.android.gms.internal.measurement.ClockStore;

import java.util.*;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.clock.ui.ClockConfig;
import app.clock.ui.UpdateScheduler;
import app.clock.ui.UpdateThread;

/** Widgets bound through Robolectric's app-widget manager, fed by the broadcasts the app sends. */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    /**
     * update and thread build their action strings from these classes' simple names, so each
     * constant picks one provider's UPDATE action and thread.
     */
    static final Class<? extends WorldClockWidgetBase> W1 = WorldClockWidget1x1.class, W2 = WorldClockWidget2x1.class,
            W4 = WorldClockWidget.class, WR = WorldClockWidgetResizable.class;
    /**
     * Every broadcast, preference and widget binding in these tests goes through this one
     * Robolectric application.
     */
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Each saved clock takes the next value, so clocks keep the order in which a test adds them.
     */
    int order = 0;

    /**
     * Without this reset, registered receivers, cached clocks and running threads from one test
     * would carry into the next.
     */
    @After
    public void tearDown() {
        newProcess();
    }

    /** The widgets keep their state in statics: clear them as a new process would. */
    @BeforeClass
    public static void newProcess() {
        // stopped is set before the interrupt, so a thread that the interrupt wakes already sees
        // the flag.
        for (Object t : UpdateScheduler.instance.threads.values()) {
            ((UpdateThread) t).stopped = true;
            ((UpdateThread) t).interrupt();
        }
        // Once the map is emptied, thread(...) returns null until a provider registers a thread
        // again.
        UpdateScheduler.instance.threads.clear();
        WorldClockWidgetBase.receivers.clear();
        WorldClockWidgetBase.cachedClocks = null;
        // WorldClockWidgetResizable keeps a registered flag where the other three keep
        // updatePending, so all four are reset here.
        WorldClockWidget1x1.updatePending = WorldClockWidget2x1.updatePending = WorldClockWidget.updatePending = WorldClockWidgetResizable.registered = false;
        WorldClockWidget1x1.appWidgetManager = WorldClockWidget2x1.appWidgetManager = WorldClockWidget.appWidgetManager = WorldClockWidgetResizable.widgetManager = null;
    }

    /** Stores a clock shown in widgets, titled by its city; the save's DATABASE_UPDATE redraws them. */
    void clock(String zone, int offsetMinutes) {
        // The title is the zone after its first slash, so "Europe/Paris" gives "Paris"; a zone
        // without a slash gives indexOf -1, so the whole zone becomes the title. The true flag is
        // what puts the clock in widgets, since the "Hidden" clock saved with false never shows.
        new ClockStore(app, 20).saveClock(new ClockConfig(0, zone, zone.substring(zone.indexOf('/') + 1), "", offsetMinutes, true, order++));
        // The broadcast sent on saving only reaches the widgets once the main looper runs, so
        // asserts that follow see the redraw.
        ShadowLooper.idleMainLooper();
    }

    void clocks(int n) {
        // Takes the first n zones with no offset, so clocks(3) adds Paris, Tokyo and Lima; n above
        // 4 makes subList throw.
        for (String zone : Arrays.asList("Europe/Paris", "Asia/Tokyo", "America/Lima", "Australia/Perth").subList(0, n)) clock(zone, 0);
    }

    /**
     * key is a string resource id whose text is the preference name; only Boolean, Integer and
     * String values are handled, and any other type fails the String cast.
     */
    void pref(int key, Object value) {
        SharedPreferences.Editor e = common.PreferencesHelper.getPreferences(app).edit();
        if (value instanceof Boolean) e.putBoolean(app.getString(key), (Boolean) value);
        else if (value instanceof Integer) e.putInt(app.getString(key), (Integer) value);
        else e.putString(app.getString(key), (String) value);
        // commit writes synchronously, so the next redraw reads the new value; widgets pick it up
        // only when they redraw, which is why tests call update afterwards.
        e.commit();
    }

    /** Binds a widget; its first update replaces the placeholder layout. */
    int add(Class<? extends WorldClockWidgetBase> widget) {
        // Every class is bound with the 1x1 layout as its placeholder; idling the looper lets the
        // provider's first update replace it.
        int id = shadowOf(AppWidgetManager.getInstance(app)).createWidget(widget, R.layout.widget_1x1);
        ShadowLooper.idleMainLooper();
        return id;
    }

    View view(int id, String name, int slot) {
        // Slot 0 uses the bare id name and slot n adds "_n", so slot 2 of the title is
        // "list_item_title_2"; a name with no id gives null, which ends the loop in shown.
        return shadowOf(AppWidgetManager.getInstance(app)).getViewFor(id).findViewById(app.getResources().getIdentifier(name + (slot == 0 ? "" : "_" + slot), "id", app.getPackageName()));
    }

    /** The visible slots: title, then the fixed time or the clock view's zone and format. */
    String shown(int id) {
        StringBuilder out = new StringBuilder();
        // Reads slots from 0 up until a slot has no title view, so the count follows whatever
        // layout the widget drew.
        for (int s = 0; view(id, "list_item_title", s) != null; s++) {
            TextView title = (TextView) view(id, "list_item_title", s), time = (TextView) view(id, "list_item_time", s);
            TextClock clock = (TextClock) view(id, "list_item_clock", s);
            // A hidden slot is skipped entirely, its time and clock views included.
            if (title.getVisibility() != View.VISIBLE) continue;
            out.append(title.getText());
            // A slot with a fixed time shows it as text; a live slot instead gives "@zone format"
            // from its TextClock.
            if (time.getVisibility() == View.VISIBLE) out.append(" ").append(time.getText());
            if (clock.getVisibility() == View.VISIBLE) out.append(" @").append(clock.getTimeZone()).append(" ").append(clock.getFormat24Hour());
            out.append(";");
        }
        return out.toString();
    }

    String titles(int id) {
        // Cuts each entry from its first space up to the semicolon, so "Paris @Europe/Paris
        // kk:mm;Tokyo 10:30;" becomes "Paris;Tokyo;".
        return shown(id).replaceAll(" [^;]*", "");
    }

    /** The update action the widget's thread sends; a widget skips those less than 500 ms apart. */
    void update(Class<?> widget) throws InterruptedException {
        // 550 ms keeps this broadcast clear of the 500 ms gap after the previous one, so it is not
        // skipped.
        Thread.sleep(550);
        // For W1 the action is "tm.app.worldClock.WorldClockWidget1x1.UPDATE"; setPackage keeps it
        // to this app's receivers.
        app.sendBroadcast(new Intent("tm.app.worldClock." + widget.getSimpleName() + ".UPDATE").setPackage(app.getPackageName()));
        ShadowLooper.idleMainLooper();
    }

    static String hhmm(String zone, int offsetMinutes) {
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone(zone));
        // 60000L makes the multiplication long, so an offset of 90 adds 5,400,000 ms to the
        // current time.
        c.setTimeInMillis(System.currentTimeMillis() + offsetMinutes * 60000L);
        return String.format("%02d:%02d", c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE));
    }

    UpdateThread thread(Class<?> widget) {
        // Keyed by the same action string that update sends.
        return (UpdateThread) UpdateScheduler.instance.threads.get("tm.app.worldClock." + widget.getSimpleName() + ".UPDATE");
    }

    @Test
    public void eachWidgetShowsItsClocksOrNoneWithTheSettings() throws Exception {
        // ids[3] is the 1x1, whose empty message also shows its time view with empty text, which
        // shown renders as the space before ";".
        int[] ids = {add(W2), add(W4), add(WR), add(W1)};
        for (int id : ids) assertEquals("no clocks defined" + (id == ids[3] ? " ;" : ";"), shown(id));
        // Saved with the flag false and never shown afterwards, so only flagged clocks reach the
        // widgets.
        new ClockStore(app, 20).saveClock(new ClockConfig(0, "Europe/London", "Hidden", "", 0, false, 0));
        clock("Europe/Paris", 0);
        // kk:mm is the 24-hour pattern the clock views get while 24-hour format is on.
        for (int id : ids) assertEquals("Paris @Europe/Paris kk:mm;", shown(id));
        assertTrue(view(ids[0], "widget_layout", 0).getBackground() != null);

        pref(R.string.pref_widget_background_color_key, "Transparent");
        pref(R.string.pref_widget_font_bold_key, true);
        pref(R.string.pref_use_24hour_format_key, false);
        pref(R.string.pref_widget_font_color_key, 0xFFFF0000);
        pref(R.string.pref_show_arrows_1x1_widget_key, false);
        // Each widget only applies the new preferences when it redraws, so each one gets its own
        // update broadcast.
        for (Class<?> widget : Arrays.asList(W2, W4, WR, W1)) update(widget);
        for (int id : ids) {
            assertNull(view(id, "widget_layout", 0).getBackground());
            TextView title = (TextView) view(id, "list_item_title", 0);
            assertEquals(Typeface.BOLD, title.getTypeface().getStyle());
            assertEquals(0xFFFF0000, title.getCurrentTextColor());
            // Turning 24-hour format off gives the clock view the h:mm a pattern.
            assertEquals("Paris @Europe/Paris h:mm a;", shown(id));
        }
        assertEquals(View.GONE, view(ids[3], "arrowsLayout", 0).getVisibility());
    }

    /** This page and the next, in list order. */
    String twoPages(int id, Class<?> widget) throws InterruptedException {
        // Reads one page, turns to the next with an update, then puts the page that starts with
        // Paris first, so the result does not depend on which page was showing.
        String page = titles(id);
        update(widget);
        return page.startsWith("Paris") ? page + titles(id) : titles(id) + page;
    }

    @Test
    public void moreClocksThanAWidgetHoldsArePagedAtEachUpdate() throws Exception {
        pref(R.string.pref_widget_cycle_interval_key, "7000");
        clocks(3);
        int w1 = add(W1), w2 = add(W2);
        int w4 = add(W4), wr = add(WR);
        assertEquals("Paris;Tokyo;Lima;", twoPages(w4, W4));
        // W2 holds all three clocks, so one update still shows them all and nothing pages.
        update(W2);
        assertEquals("Paris;Tokyo;Lima;", titles(w2));
        // the cycle interval applies only where the clocks outnumber what the widget holds
        assertEquals(7000L, thread(W1).interval);
        assertEquals(7000L, thread(W4).interval);
        assertEquals(60000L, thread(W2).interval);

        // With five clocks W2 no longer holds them all and takes the 7000 ms cycle, while the
        // resizable widget still shows all five on its 60000 ms interval.
        clock("Australia/Perth", 0);
        clock("Asia/Dubai", 0);
        assertEquals(7000L, thread(W2).interval);
        assertEquals(60000L, thread(WR).interval);
        assertEquals("Paris;Tokyo;Lima;Perth;Dubai;", titles(wr));
        update(W2);
        assertEquals("Paris;Tokyo;Lima;Perth;Dubai;", twoPages(w2, W2));
    }

    @Test
    public void offsetsGiveFixedTimesAndHideTheDate() throws Exception {
        // The date pattern joins the clock view's time format, as in "kk:mm dd.MM.yyyy", until an
        // offset clock is added.
        pref(R.string.pref_widget_display_date_key, "dd.MM.yyyy");
        clock("Europe/Paris", 0);
        int w2 = add(W2), w1 = add(W1);
        assertEquals("Paris @Europe/Paris kk:mm dd.MM.yyyy;", shown(w2));
        clock("Asia/Tokyo", 90);
        // A clock with an offset gets a fixed text time instead of a live clock view, and the date
        // leaves Paris's format.
        assertEquals("Paris @Europe/Paris kk:mm;Tokyo " + hhmm("Asia/Tokyo", 90) + ";", shown(w2));

        // The global offset adds to each clock's own: Paris becomes fixed at -60, and Tokyo at 90
        // - 60 = 30, hence hhmm("Asia/Tokyo", 30).
        pref(R.string.pref_global_offset_minutes_key, "-60");
        while (Calendar.getInstance().get(Calendar.SECOND) > 55) Thread.sleep(200);  // both updates and the reading in one minute
        update(W2);
        update(W1);
        String paris = "Paris " + hhmm("Europe/Paris", -60) + ";", tokyo = "Tokyo " + hhmm("Asia/Tokyo", 30) + ";";
        assertEquals(paris + tokyo, shown(w2));
        // The 1x1 shows one clock at a time, so either one may be on its current page; shown(w1)
        // is the failure message.
        assertTrue(shown(w1), shown(w1).equals(paris) || shown(w1).equals(tokyo));
    }

    /** The system hands a widget button's explicit broadcast to a new provider object. */
    void press(String action) {
        // Each press goes to a fresh provider instance, as the system delivers it, so the step
        // cannot rely on fields of a provider that earlier received broadcasts.
        new WorldClockWidget1x1().onReceive(app, new Intent(action).setClass(app, WorldClockWidget1x1.class));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void previousAndNextButtonsStep() {
        clocks(3);
        int w1 = add(W1);
        assertEquals(View.VISIBLE, view(w1, "arrowsLayout", 0).getVisibility());
        String first = titles(w1);
        press("WIDGET_NEXT");
        String second = titles(w1);
        press("WIDGET_NEXT");
        // With three clocks, two steps forward show three different titles.
        assertEquals(3, new HashSet<>(Arrays.asList(first, second, titles(w1))).size());
        press("WIDGET_PREV");
        assertEquals(second, titles(w1));
        press("WIDGET_PREV");
        assertEquals(first, titles(w1));
    }

    /** The activity a tap on the view starts, built from the widget's pending intent. */
    Activity tap(View v) {
        // The click fires the widget's pending intent, which Robolectric records as a started
        // activity instead of launching it.
        v.performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(LicenseActivity.class.getName(), started.getComponent().getClassName());
        // setup takes the activity through create, start and resume, so whatever it shows or
        // starts on launch has happened.
        return Robolectric.buildActivity(LicenseActivity.class, started).setup().get();
    }

    @Test
    public void tapOpensTheTermsUntilAcceptedThenTheClockList() {
        clock("Europe/Paris", 0);
        int w1 = add(W1), w2 = add(W2);
        tap(view(w2, "widget_layout", 0));
        AlertDialog terms = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(terms.isShowing());
        // The positive button accepts the terms; idling lets the follow-up it posts run.
        terms.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        shadowOf(app).clearNextStartedActivities();  // the first start after accepting
        // With the terms accepted, opening from a widget goes straight on to the clock list.
        Activity license = tap(view(w1, "list_item_title", 0));
        assertEquals(WorldClockActivity.class.getName(), shadowOf(license).getNextStartedActivity().getComponent().getClassName());
    }

    static String next(String title) {
        String order = "Paris;Tokyo;Lima;Perth;Paris;";
        // next("Lima;") takes what follows "Lima;" in the order, "Perth;Paris;", and keeps
        // "Perth;"; the trailing Paris makes Perth wrap around to Paris.
        return order.substring(order.indexOf(title) + title.length()).split(";")[0] + ";";
    }

    @Test
    public void updateThreadRedrawsAndTheScreenParksIt() throws Exception {
        pref(R.string.pref_widget_cycle_interval_key, "3000");
        clocks(4);
        int w1 = add(W1);
        UpdateThread thread = thread(W1);
        // The 1x1 cannot hold four clocks, so its thread uses the cycle interval.
        assertEquals(3000L, thread.interval);
        String before = titles(w1);
        // Waits up to 200 × 50 ms = 10 s for a page change; each idle is needed because the
        // thread's broadcast is only delivered when the main looper runs.
        for (int i = 0; i < 200 && titles(w1).equals(before); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();  // delivers the thread's broadcast
        }
        assertEquals(next(before), titles(w1));

        // a fresh process, with nothing registered, whose first broadcast is the system's update to a new provider
        app.unregisterReceiver((BroadcastReceiver) WorldClockWidgetBase.receivers.get(W1));
        newProcess();
        for (int i = 0; i < 2; i++) {  // the second reaches a new provider while the first is registered
            new WorldClockWidget1x1().onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setClass(app, W1)
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {w1}));
        }
        ShadowLooper.idleMainLooper();
        thread = thread(W1);
        // Screen-off sets the interval to 864000000 ms, which is ten days.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        ShadowLooper.idleMainLooper();
        assertEquals(864000000L, thread.interval);
        // 600 ms puts the screen-on redraw outside the 500 ms gap after the last update, so it is
        // not skipped.
        Thread.sleep(600);
        ShadowLooper.idleMainLooper();
        before = titles(w1);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        ShadowLooper.idleMainLooper();
        assertEquals(3000L, thread.interval);
        assertEquals(next(before), titles(w1));  // one redraw, not one per receiver registered

        // The disable comes with no target class or ids; the TIME_TICK that follows must find the
        // thread already stopped and removed from the scheduler.
        new WorldClockWidget1x1().onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED));
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        ShadowLooper.idleMainLooper();
        assertTrue(thread.stopped);
        assertNull(thread(W1));
    }

    @Test
    public void reviveWorkerRedrawsWidgetsEveryFifteenMinutes() {
        clock("Europe/Paris", 0);
        int w1 = add(W1);
        pref(R.string.pref_widget_font_color_key, 0xFF00FF00);
        newProcess();  // WIDGET_REFRESH redraws only in a process that has not registered yet
        // Fourteen minutes of looper time pass with no second refresh; the fifteenth minute brings
        // one, and that redraw picks up the font color set before the restart.
        ShadowLooper.idleMainLooper(14, TimeUnit.MINUTES);
        assertEquals(1, refreshes());  // the one sent when the application started
        ShadowLooper.idleMainLooper(1, TimeUnit.MINUTES);
        assertEquals(2, refreshes());
        assertEquals(0xFF00FF00, ((TextView) view(w1, "list_item_title", 0)).getCurrentTextColor());
    }

    int refreshes() {
        int n = 0;
        // Counts every recorded broadcast with this action, including those sent before
        // newProcess.
        for (Intent i : shadowOf(app).getBroadcastIntents()) if ("app.worldClock.WIDGET_REFRESH".equals(i.getAction())) n++;
        return n;
    }
}
