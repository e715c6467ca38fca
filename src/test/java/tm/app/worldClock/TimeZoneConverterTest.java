/*
 * Drives TimeZoneConverterActivity with two saved clocks and checks that the sliders and every
 * row's time stay consistent with the selected clock. The helpers compute expectations without the
 * activity: at finds the instant a reference zone shows given minutes today, shown formats that
 * instant in another zone, and minutes reads a zone's minute of the day. Tests move the two
 * sliders with setProgress, with plus and minus clicks, and with long presses made from touch
 * events and main looper idling. They then read row texts through the list's holders and the
 * selection through the adapter.
 */
package tm.app.worldClock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import app.clock.ui.ClockConfig;
import app.clock.ui.ClockListAdapter;
import com.google.android.gms.internal.measurement.ClockStore;
import common.PreferencesHelper;

/**
 * The time zone converter. Zones without daylight saving time keep the expectations independent
 * of the date; expectations come from java.util.TimeZone at the same instant.
 */
@RunWith(RobolectricTestRunner.class)
public class TimeZoneConverterTest {
    static final String TOKYO = "Asia/Tokyo", KOLKATA = "Asia/Kolkata";

    /**
     * Saves Tokyo first, so after this row 0 is Tokyo and row 1 is Kolkata.
     */
    static void addClocks() {
        ClockStore db = new ClockStore(RuntimeEnvironment.getApplication(), 20);
        db.saveClock(new ClockConfig(0, TOKYO, "Tokyo", "Japan", 0, true, 0));
        db.saveClock(new ClockConfig(0, KOLKATA, "Kolkata", "India", 0, true, 0));
        db.release();
    }

    static TimeZoneConverterActivity open(Intent intent) {
        // visible() attaches the window, which the tests need before they read holders or dispatch
        // touches.
        return Robolectric.buildActivity(TimeZoneConverterActivity.class, intent).setup().visible().get();
    }

    static int minutes(String zone, long millis) {
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone(zone));
        c.setTimeInMillis(millis);
        // Minute of the day from 0 to 1439; for example, 13:45 gives 825.
        return c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
    }

    /** The instant at which a clock in refZone shows refMinutes today. */
    static long at(String refZone, int refMinutes) {
        // The calendar starts at the current instant in refZone, so the date is today there. The
        // lenient calendar carries extra minutes over: 719 becomes 11:59, and 1440 becomes 00:00
        // of the next day. Seconds and milliseconds stay as they were, and HH:mm ignores them.
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone(refZone));
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, refMinutes);
        return c.getTimeInMillis();
    }

    /** What a clock in zone shows when the clock in refZone shows refMinutes. */
    static String shown(String zone, String refZone, int refMinutes) {
        SimpleDateFormat f = new SimpleDateFormat("HH:mm");
        f.setTimeZone(TimeZone.getTimeZone(zone));
        return f.format(at(refZone, refMinutes));
    }

    static String time(TimeZoneConverterActivity a, int row) {
        return ((TextView) a.clocksList.holders.get(row).itemView.findViewById(R.id.list_item_time)).getText().toString();
    }

    static String selected(TimeZoneConverterActivity a) {
        return ((ClockListAdapter) a.clocksList.getAdapter()).findSelected().config.title;
    }

    static void touch(View v, int action) {
        long t = SystemClock.uptimeMillis();
        // One event at (5, 5) with the same down and event time. A later ACTION_UP ends a press
        // started by ACTION_DOWN.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 5, 5, 0));
    }

    static void idle(long ms) {
        // Advances the main looper clock by ms and runs the delayed tasks that fall due, such as
        // long-press and repeat callbacks.
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    static void assertSliders(TimeZoneConverterActivity a, int progress) {
        assertEquals(progress, a.topSlider.getSeekBarProgress());
        assertEquals(progress, a.bottomSlider.getSeekBarProgress());
    }

    @Test
    public void convertsTimesFromTheListMenu() {
        addClocks();
        PreferencesHelper.getPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("pref_license_accepted", true).apply();
        WorldClockActivity list = Robolectric.buildActivity(WorldClockActivity.class).setup().get();
        long before = System.currentTimeMillis();
        shadowOf(list).clickMenuItem(R.id.menu_item_time_zone_converter);
        TimeZoneConverterActivity a = open(shadowOf(list).getNextStartedActivity());
        long after = System.currentTimeMillis();

        // The first clock is selected and both sliders start at its current time.
        assertEquals("Tokyo", selected(a));
        int start = a.topSlider.getSeekBarProgress();
        // The minute can change between before and after, so either one is accepted.
        assertTrue(start == minutes(TOKYO, before) || start == minutes(TOKYO, after));
        assertSliders(a, start);

        // With Tokyo selected, 720 reads 12:00 in row 0, and Kolkata's row is computed from the
        // same instant.
        a.topSlider.seekBar.setProgress(720);
        assertSliders(a, 720);
        assertEquals("12:00", time(a, 0));
        assertEquals(shown(KOLKATA, TOKYO, 720), time(a, 1));

        a.topSlider.plusButton.performClick();
        assertSliders(a, 721);
        assertEquals("12:01", time(a, 0));
        // A click on either slider moves both: two minus clicks take 721 to 719.
        a.bottomSlider.minusButton.performClick();
        a.bottomSlider.minusButton.performClick();
        assertSliders(a, 719);
        assertEquals("11:59", time(a, 0));
        assertEquals(shown(KOLKATA, TOKYO, 719), time(a, 1));

        // Selecting the other clock keeps the shown times; the sliders follow the new selection.
        a.clocksList.holders.get(1).itemView.performClick();
        assertEquals("Kolkata", selected(a));
        assertEquals("11:59", time(a, 0));
        assertEquals(shown(KOLKATA, TOKYO, 719), time(a, 1));
        // Kolkata is 3.5 hours behind Tokyo, so Tokyo 11:59 gives 08:29, which is progress 509.
        assertSliders(a, minutes(KOLKATA, at(TOKYO, 719)));

        a.bottomSlider.seekBar.setProgress(600);
        assertSliders(a, 600);
        assertEquals("10:00", time(a, 1));
        // Kolkata is now the reference: 600 is 10:00 in row 1, and Tokyo shows 13:30.
        assertEquals(shown(TOKYO, KOLKATA, 600), time(a, 0));
    }

    @Test
    public void opensEmptyWithoutClocks() {
        TimeZoneConverterActivity a = open(null);
        // With no clocks there are no rows and no selection, and both sliders start at 0.
        assertEquals(0, a.clocksList.holders.size());
        assertNull(((ClockListAdapter) a.clocksList.getAdapter()).findSelected());
        assertSliders(a, 0);
        // With nothing selected the buttons still move their own slider and nothing else.
        a.topSlider.plusButton.performClick();
        assertEquals(1, a.topSlider.getSeekBarProgress());
        assertEquals(0, a.bottomSlider.getSeekBarProgress());
    }

    @Test
    public void requestedClockIsSelectedElseTheFirst() {
        addClocks();
        int kolkataId = PreferencesHelper.loadClocks(RuntimeEnvironment.getApplication()).get(1).id;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TimeZoneConverterActivity.class);
        long before = System.currentTimeMillis();
        TimeZoneConverterActivity a = open(new Intent(intent).putExtra("EXTRA_EDIT_CLOCK_ID", kolkataId));
        long after = System.currentTimeMillis();
        assertEquals("Kolkata", selected(a));
        int start = a.bottomSlider.getSeekBarProgress();
        assertTrue(start == minutes(KOLKATA, before) || start == minutes(KOLKATA, after));

        // An id that matches no clock falls back to the first clock, Tokyo.
        a = open(new Intent(intent).putExtra("EXTRA_EDIT_CLOCK_ID", 999));
        assertEquals("Tokyo", selected(a));

        // At 24:00 the selected clock shows 00:00; switching brings the sliders back into the day.
        a.topSlider.seekBar.setProgress(1440);
        assertEquals("00:00", time(a, 0));
        a.clocksList.holders.get(1).itemView.performClick();
        assertEquals("Kolkata", selected(a));
        assertSliders(a, minutes(KOLKATA, at(TOKYO, 0)));
        assertEquals(shown(KOLKATA, TOKYO, 0), time(a, 1));
        assertEquals("00:00", time(a, 0));
    }

    @Test
    public void longPressRepeatsWithGrowingStepsWithinTheDay() {
        addClocks();
        TimeZoneConverterActivity a = open(null);
        View plus = a.bottomSlider.plusButton;
        a.bottomSlider.seekBar.setProgress(128);
        touch(plus, MotionEvent.ACTION_DOWN);
        // Holding for the long-press timeout makes the first one-minute step, from 128 to 129.
        idle(ViewConfiguration.getLongPressTimeout());
        assertSliders(a, 129);
        // One minute at a time, ten from a round ten, sixty from a round hour, every 100 ms.
        for (int expected : new int[] {130, 140, 150, 160, 170, 180, 240}) {
            idle(100);
            assertSliders(a, expected);
        }
        touch(plus, MotionEvent.ACTION_UP);
        // Another second of idling after ACTION_UP must leave the slider where it is.
        idle(1000);
        assertSliders(a, 240);
        assertEquals("04:00", time(a, 0));

        View minus = a.topSlider.minusButton;
        a.topSlider.seekBar.setProgress(61);
        touch(minus, MotionEvent.ACTION_DOWN);
        idle(ViewConfiguration.getLongPressTimeout());
        // Going down, 61 steps one minute to 60, a round hour. The next step takes it to 0, and
        // later steps stay at 0.
        assertSliders(a, 60);
        idle(100);
        assertSliders(a, 0);
        idle(100);
        assertSliders(a, 0);
        touch(minus, MotionEvent.ACTION_UP);
        idle(1000);

        // A tap steps one minute but never past the ends of the day.
        minus.performClick();
        assertSliders(a, 0);
        // 1440 is the top end: plus leaves it there, and minus gives 1439, shown as 23:59.
        a.topSlider.seekBar.setProgress(1440);
        a.topSlider.plusButton.performClick();
        assertSliders(a, 1440);
        a.topSlider.minusButton.performClick();
        assertSliders(a, 1439);
        assertEquals("23:59", time(a, 0));
    }
}
