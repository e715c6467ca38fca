/*
 * Robolectric tests of the clock list, the edit screen and the reorder screen. Clocks are put in
 * the store directly through add(), and main() writes the terms flag plus any settings before
 * starting the list, so each test controls what is shown. Times are checked with shown(), which
 * accepts any second between the test's start and now, since the clock may tick in between.
 * Gestures are replayed as raw touch events in the list's coordinates, and store changes are
 * counted through the database-update broadcasts the app sends.
 */
package tm.app.worldClock;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.*;
import android.view.*;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.*;

import app.clock.ui.ClockConfig;
import app.clock.ui.WideViewIdTable;
import com.google.android.gms.internal.measurement.ClockStore;
import common.PreferencesHelper;
import recycler.ViewHolderBase;

/** The clock list: opening, editing, deleting and reordering clocks. */
@RunWith(RobolectricTestRunner.class)
public class ClockListTest {
    final Application app = RuntimeEnvironment.getApplication();

    /**
     * Saves a clock whose description is the title plus " desc" and returns c.id after saving, so
     * saveClock must fill in the id of the object it is given.
     */
    int add(String zone, String title, int offset) {
        ClockConfig c = new ClockConfig(0, zone, title, title + " desc", offset, true, 0);
        ClockStore db = new ClockStore(app, 20);
        db.saveClock(c);
        db.release();
        return c.id;
    }

    /**
     * Looks the clock up by id among all stored clocks; returns null if none has it.
     */
    ClockConfig stored(int id) {
        for (ClockConfig c : PreferencesHelper.loadClocks(app)) if (c.id == id) return c;
        return null;
    }

    /**
     * The stored titles in list order, which the delete and reorder checks compare against.
     */
    List<String> stored() {
        List<String> out = new ArrayList<>();
        for (ClockConfig c : PreferencesHelper.loadClocks(app)) out.add(c.title);
        return out;
    }

    /** The list, started past the terms dialog with these settings ("key", value, ...). */
    ActivityController<WorldClockActivity> main(Object... kv) {
        SharedPreferences.Editor ed = PreferencesHelper.getPreferences(app).edit().putBoolean("pref_license_accepted", true);
        for (int i = 0; i < kv.length; i += 2) {
            // Booleans are stored as booleans and everything else as a string, the way list
            // preferences keep their values; for example, 2 columns becomes "2".
            if (kv[i + 1] instanceof Boolean) ed.putBoolean((String) kv[i], (Boolean) kv[i + 1]);
            else ed.putString((String) kv[i], "" + kv[i + 1]);
        }
        // The settings are applied before the activity is built, so the list reads them on its
        // first start.
        ed.apply();
        // visible() attaches the window so rows get laid out, which the position and touch checks
        // need.
        return Robolectric.buildActivity(WorldClockActivity.class).setup().visible();
    }

    static TextView tv(ViewHolderBase h, int id) {
        return h.itemView.findViewById(id);
    }

    static String s(ViewHolderBase h, int id) {
        return tv(h, id).getText().toString();
    }

    static List<String> titles(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (ViewHolderBase h : list.holders) out.add(s(h, R.id.list_item_title));
        return out;
    }

    // text is the zone's time, moved by minutes, at some second from t0 to now
    static boolean shown(String text, String zone, int minutes, String pattern, long t0) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.US);
        f.setTimeZone(TimeZone.getTimeZone(zone));
        // t0 is cut down to a whole second, then every second up to now is formatted; for example,
        // t0 = 12345 ms starts at 12000, so the tick the list saw is among those tried.
        for (long t = t0 / 1000 * 1000; t <= System.currentTimeMillis(); t += 1000) {
            // The offset is added in milliseconds as a long; for 105 minutes that is 6,300,000.
            if (f.format(new Date(t + minutes * 60000L)).equals(text)) return true;
        }
        return false;
    }

    /**
     * The view's centre in the list's own coordinates, since the touch events are sent to the
     * list.
     */
    static float[] center(RecyclerView list, View v) {
        Rect r = new Rect();
        v.getDrawingRect(r);
        list.offsetDescendantRectToMyCoords(v, r);
        return new float[] {r.exactCenterX(), r.exactCenterY()};
    }

    // a finger put down at (x0, y0) of the list, slid to (x1, y1) and lifted
    static void slide(RecyclerView list, float x0, float y0, float x1, float y1) {
        // Four events: down at the start, a move halfway, a move to the end, and up at the end.
        float[] xs = {x0, (x0 + x1) / 2, x1, x1}, ys = {y0, (y0 + y1) / 2, y1, y1};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 4; i++) {
            long t = SystemClock.uptimeMillis();
            // Down and event times are both the current uptime, and the meta state is 0.
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, actions[i], xs[i], ys[i], 0));
        }
    }

    /**
     * Clicks a dialog button, then runs what the click posted to the main thread.
     */
    static void press(AlertDialog d, int button) {
        d.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Counts every database-update broadcast sent since the test began, so tests compare a count
     * taken before an action with one taken after.
     */
    int dbUpdates() {
        int n = 0;
        for (Intent i : shadowOf(app).getBroadcastIntents()) n += "app.worldClock.DATABASE_UPDATE".equals(i.getAction()) ? 1 : 0;
        return n;
    }

    @Test
    public void listShowsStoredClocksAsSettingsSay() {
        int kolkata = add("Asia/Kolkata", "Kolkata", 0);
        add("Asia/Tokyo", "Tokyo", 0);
        add("Europe/Paris", "Paris", 45);
        long t0 = System.currentTimeMillis();
        // The relative offset setting takes the id of the reference clock; 2 columns lays rows
        // side by side.
        RecyclerView list = main("pref_display_timezone_relative_offset_key", kolkata, "pref_display_gmt_offset_key", true,
                "pref_display_timezone_name_key", true, "pref_display_date_key", true, "pref_display_columns_key", 2).get().clocksList;

        assertEquals(asList("Kolkata", "Tokyo", "Paris"), titles(list));
        ViewHolderBase k = list.holders.get(0), t = list.holders.get(1);
        assertEquals("Tokyo desc", s(t, R.id.list_item_description));
        assertTrue(shown(s(t, R.id.list_item_time), "Asia/Tokyo", 0, "HH:mm:ss", t0));
        // Kolkata is GMT+5:30 and Tokyo GMT+9:00, so Tokyo relative to Kolkata is 9:00 minus 5:30,
        // +3:30, shown after the reference clock's title.
        assertEquals("GMT+5:30", s(k, R.id.list_item_timezone_offset));
        assertEquals("GMT+9:00", s(t, R.id.list_item_timezone_offset));
        assertEquals("Kolkata+3:30", s(t, R.id.list_item_timezone_relative_offset));
        // The reference clock itself shows no relative offset.
        assertEquals(View.GONE, tv(k, R.id.list_item_timezone_relative_offset).getVisibility());
        assertEquals(TimeZone.getTimeZone("Asia/Tokyo").getDisplayName(), s(t, R.id.list_item_timezone_name));
        assertTrue(shown(s(t, R.id.list_item_timezone_date), "Asia/Tokyo", 0, "EEE, M/d/yy", t0));
        // The reorder handle stays hidden on the main list.
        assertEquals(View.GONE, k.itemView.findViewById(R.id.image_view_reorder).getVisibility());
        // Same top and Tokyo starting at or right of Kolkata's right edge mean two columns.
        assertEquals(k.itemView.getTop(), t.itemView.getTop()); // two columns
        assertTrue(t.itemView.getLeft() >= k.itemView.getRight());
        // a setting changed while the list shows rebuilds it: one column now
        PreferencesHelper.getPreferences(app).edit().putString("pref_display_columns_key", "1").apply();
        shadowOf(Looper.getMainLooper()).idle();
        // After the rebuild the second row starts at or below the first one's bottom.
        assertTrue(list.holders.get(1).itemView.getTop() >= list.holders.get(0).itemView.getBottom());

        // 12 hours without seconds, moved by the global offset (and Paris by its own); ticks
        t0 = System.currentTimeMillis();
        // A fresh list with 12-hour time, no seconds, no GMT offset, no date and a global offset
        // of 60 minutes.
        list = main("pref_use_24hour_format_key", false, "pref_display_seconds_key", false, "pref_global_offset_minutes_key", 60,
                "pref_display_gmt_offset_key", false, "pref_display_date_key", false).get().clocksList;
        t = list.holders.get(1);
        // Paris adds its own 45 minutes to the global 60, so its time is moved by 105.
        assertTrue(shown(s(list.holders.get(2), R.id.list_item_time), "Europe/Paris", 105, "h:mm a", t0));
        assertTrue(shown(s(t, R.id.list_item_time), "Asia/Tokyo", 60, "h:mm a", t0));
        assertEquals(View.GONE, tv(t, R.id.list_item_timezone_offset).getVisibility());
        // The shown time is blanked and the main looper is moved on one second; a matching time
        // again proves the list updates itself on a timer.
        tv(t, R.id.list_item_time).setText("");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(shown(s(t, R.id.list_item_time), "Asia/Tokyo", 60, "h:mm a", t0));
    }

    @Test
    public void noClocksShowsDeviceZoneOnlyWithHiddenTitle() {
        TimeZone before = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        try {
            // With no stored clocks and the title shown, the list is empty.
            assertEquals(0, main().get().clocksList.holders.size());
            // With the title hidden, one row for the device zone appears, titled by the part of
            // its id after the '/'; America/New_York gives New_York.
            RecyclerView list = main("pref_hide_application_title_key", true).get().clocksList;
            assertEquals(asList("New_York"), titles(list));
            assertEquals(TimeZone.getDefault().getDisplayName(), s(list.holders.get(0), R.id.list_item_description));
            // That row is only shown, never stored.
            assertEquals(0, stored().size());
        } finally {
            // The default zone is process-wide, so it is restored even when a check fails.
            TimeZone.setDefault(before);
        }
    }

    /**
     * Checks that the next started screen is the edit screen and returns its clock id extra, or -1
     * if there is none.
     */
    static int opened(WorldClockActivity a) {
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(EditClockActivity.class.getName(), next.getComponent().getClassName());
        return next.getIntExtra("EXTRA_EDIT_CLOCK_ID", -1);
    }

    @Test
    public void clickOpensTheClockForEditing() {
        int paris = add("Europe/Paris", "Paris", 0);
        int tokyo = add("Asia/Tokyo", "Tokyo", 0);
        WorldClockActivity a = main().get();
        // With the title shown, a click on the second row opens the editor for that row's clock
        // directly.
        a.clocksList.holders.get(1).itemView.performClick();
        assertEquals(tokyo, opened(a));

        // With the title hidden, a click shows a dialog instead: its title is the clock's title
        // and its items are edit and menu, and item 0 opens the editor.
        a = main("pref_hide_application_title_key", true).get();
        a.clocksList.holders.get(0).itemView.performClick();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Paris", shadowOf(d).getTitle().toString());
        Adapter items = d.getListView().getAdapter();
        assertEquals(asList(a.getString(R.string.edit_clock), a.getString(R.string.menu)), asList(items.getItem(0), items.getItem(1)));
        shadowOf(d).clickOnItem(0);
        assertEquals(paris, opened(a));
    }

    /**
     * Builds the edit screen for one clock id through the same extra the list uses.
     */
    EditClockActivity edit(int id) {
        Intent i = new Intent(app, EditClockActivity.class).putExtra("EXTRA_EDIT_CLOCK_ID", id);
        return Robolectric.buildActivity(EditClockActivity.class, i).setup().get();
    }

    static EditText field(EditClockActivity e, int id) {
        return e.findViewById(id);
    }

    @Test
    public void editShowsAndSavesTheClock() {
        int paris = add("Europe/Paris", "Paris", 0);
        add("Asia/Tokyo", "Tokyo", 0);
        EditClockActivity e = edit(paris);
        CheckBox widget = e.findViewById(R.id.displayInWidget);
        // The fields show the stored title, description, offset as text ("0") and the widget flag,
        // which add() set to true.
        assertEquals(asList("Paris", "Paris desc", "0", true), asList(field(e, R.id.title).getText().toString(),
                field(e, R.id.description).getText().toString(), field(e, R.id.minutesOffset).getText().toString(), widget.isChecked()));
        field(e, R.id.title).setText("Office");
        field(e, R.id.description).setText("HQ");
        field(e, R.id.minutesOffset).setText("-90");
        // This click turns the widget flag off.
        widget.performClick();
        // Taken before OK, so exactly one new broadcast can be checked after the save.
        int updates = dbUpdates();
        e.findViewById(R.id.ok).performClick();

        assertTrue(e.isFinishing());
        ClockConfig c = stored(paris);
        assertEquals(asList("Office", "HQ", -90, false), asList(c.title, c.description, c.minutesOffset, c.displayInWidget));
        assertEquals(updates + 1, dbUpdates());
        // The saved title replaces the old one in the same list position.
        assertEquals(asList("Office", "Tokyo"), titles(main().get().clocksList));
    }

    @Test
    public void editErrorPaths() {
        int paris = add("Europe/Paris", "Paris", 30);
        int tokyo = add("Asia/Tokyo", "Tokyo", -45);
        EditClockActivity e = edit(paris);
        field(e, R.id.title).setText("Office");
        // "12-3" is not a number: an error dialog shows, the screen stays open, and nothing is
        // saved, not even the new title.
        field(e, R.id.minutesOffset).setText("12-3");
        e.findViewById(R.id.ok).performClick();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals(e.getString(R.string.msg_invalid_number), shadowOf(d).getMessage().toString());
        assertFalse(e.isFinishing());
        assertEquals("Paris", stored(paris).title);

        // A lone "-" is saved as 0 together with the pending title, and an empty offset is saved
        // as 0 too, as the check below shows.
        field(e, R.id.minutesOffset).setText("-");
        e.findViewById(R.id.ok).performClick();
        e = edit(tokyo);
        field(e, R.id.minutesOffset).setText("");
        e.findViewById(R.id.ok).performClick();
        assertEquals(asList("Office", 0, 0), asList(stored(paris).title, stored(paris).minutesOffset, stored(tokyo).minutesOffset));

        e = edit(tokyo);
        field(e, R.id.title).setText("Osaka");
        // Cancel closes the screen and drops the typed title.
        e.findViewById(R.id.cancel).performClick();
        assertTrue(e.isFinishing());
        assertEquals("Tokyo", stored(tokyo).title);
        // An id that no clock has closes the edit screen at once.
        assertTrue(edit(tokyo + 100).isFinishing());
    }

    @Test
    public void deleteFromEditScreenAndBySwipe() {
        int paris = add("Europe/Paris", "Paris", 0);
        add("Asia/Tokyo", "Tokyo", 0);
        add("Asia/Kolkata", "Kolkata", 0);
        add("America/Lima", "Lima", 0);
        int updates = dbUpdates();
        EditClockActivity e = edit(paris);
        // Delete removes the clock, closes the screen and sends one update broadcast.
        e.findViewById(R.id.delete).performClick();
        assertTrue(e.isFinishing());
        assertEquals(asList("Tokyo", "Kolkata", "Lima"), stored());
        assertEquals(updates + 1, dbUpdates());

        // a 1x1 widget redraws on each delete and stores its page in the preferences the list listens to
        shadowOf(AppWidgetManager.getInstance(app)).createWidget(WorldClockWidget1x1.class, R.layout.widget_1x1);
        RecyclerView list = main().get().clocksList;
        View row = list.holders.get(1).itemView;
        int w = row.getWidth();
        float y = center(list, row)[1];
        // A slide from near the left edge to near the right, across the second row (Kolkata), asks
        // for confirmation in a dialog titled by that clock.
        slide(list, 5, y, w - 2, y);
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Kolkata", shadowOf(d).getTitle().toString());
        // Declining slides the row back to its place and keeps the clock.
        press(d, AlertDialog.BUTTON_NEGATIVE);
        assertEquals(0f, list.holders.get(1).itemView.getTranslationX(), 0.01);
        assertEquals(asList("Tokyo", "Kolkata", "Lima"), titles(list));
        // A slide the other way, right to left, asks again; accepting removes the clock from both
        // the list and the store.
        slide(list, w - 2, y, 2, y);
        press((AlertDialog) ShadowDialog.getLatestDialog(), AlertDialog.BUTTON_POSITIVE);
        assertEquals(asList("Tokyo", "Lima"), titles(list));
        assertEquals(asList("Tokyo", "Lima"), stored());
        // A settings change rebuilds the list, which must still show only the two remaining
        // clocks.
        PreferencesHelper.getPreferences(app).edit().putBoolean("pref_display_seconds_key", false).apply();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(asList("Tokyo", "Lima"), titles(list));
        WidgetsTest.newProcess();
    }

    @Test
    public void reorderByDraggingTheHandleIsStoredAndShown() {
        add("Europe/Paris", "Paris", 0);
        add("Asia/Tokyo", "Tokyo", 0);
        // Digital clocks in the notification are turned on, so the reorder is also checked there
        // below.
        WorldClockActivity a = main("pref_display_notification_digital_clocks_key", true).get();
        shadowOf(a).clickMenuItem(R.id.menu_item_reorder_clocks);
        // The reorder screen is started for a result and is built here from the recorded intent.
        Intent next = shadowOf(a).getNextStartedActivityForResult().intent;
        RecyclerView list = Robolectric.buildActivity(ReorderClocksActivity.class, next).setup().visible().get().clocksList;
        float[] title = center(list, list.holders.get(0).itemView.findViewById(R.id.list_item_title));
        float[] handle = center(list, list.holders.get(0).itemView.findViewById(R.id.image_view_reorder));
        float y = center(list, list.holders.get(1).itemView)[1];

        // A drag that starts on the title moves nothing: the stored order is unchanged.
        slide(list, title[0], title[1], title[0], y);
        assertEquals(asList("Paris", "Tokyo"), stored());
        int updates = dbUpdates();
        // A drag from the handle down to the second row's centre swaps the two rows, stores the
        // new order and sends at least one update broadcast.
        slide(list, handle[0], handle[1], handle[0], y);
        assertEquals(asList("Tokyo", "Paris"), titles(list));
        assertEquals(asList("Tokyo", "Paris"), stored());
        assertTrue(dbUpdates() > updates);

        // The remote view of notification 2001 is inflated into a frame so its first row can be
        // read; it must now show Tokyo.
        View shown = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(2001).contentView.apply(app, new FrameLayout(app));
        assertEquals("Tokyo", ((TextView) shown.findViewById(WideViewIdTable.firstRowIds[0])).getText().toString());
        // A new list reads the stored order, so Tokyo comes first there too.
        assertEquals(asList("Tokyo", "Paris"), titles(main().get().clocksList));
    }
}
