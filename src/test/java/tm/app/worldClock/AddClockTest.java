/*
 * Robolectric tests of the add-clock screen, driven through its views, menu and dialogs. Filtering
 * runs as tasks on the screen's executor and posts results to the main looper, so every step that
 * changes the filter is followed by settle before rows are read. rows() reads the list's view
 * holders and also checks each one's shown text against its place. Tests that return to the clock
 * list replay the lifecycle by hand: pause and stop the list, build the add screen from the
 * started intent, then restart the list and deliver the result before resuming.
 */
package tm.app.worldClock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import app.clock.ui.CityClock;
import app.clock.ui.ClockConfig;
import clock.CityAdapter;

import com.google.android.gms.internal.measurement.ClockStore;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import common.PreferencesHelper;
import recycler.ViewHolderBase;
import zones.TimeZoneTable;

/** The add-clock screen: filter, sort and pick a place. */
@RunWith(RobolectricTestRunner.class)
public class AddClockTest {

    /**
     * commit() writes at once, so the screens built later in each test skip the terms dialog.
     */
    @Before
    public void pastTerms() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putBoolean("pref_license_accepted", true).commit();
    }

    /** Waits for the filter tasks queued so far, then runs what they posted to the UI thread. */
    static void settle(AddClockActivity a) throws Exception {
        // The empty task's future completes only after the tasks queued before it have run, given
        // the executor runs them in order; the 20-second limit turns a hang into a failure.
        a.executor.submit(() -> { }).get(20, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Setting the field's text is enough to start a filter, as the trigger test shows; settle then
     * waits for it.
     */
    static void type(AddClockActivity a, String text) throws Exception {
        ((EditText) a.findViewById(R.id.filterTimeZone)).setText(text);
        settle(a);
    }

    /** The rows the list shows, as their places. */
    static List<CityClock> rows(AddClockActivity a) {
        // Rows come in the order of the list's holders, which the sort checks rely on.
        List<CityClock> out = new ArrayList<>();
        for (ViewHolderBase h : a.timeZoneList.holders) {
            CityAdapter.CityHolder row = (CityAdapter.CityHolder) h;
            // These checks make every rows() call also verify that each row shows its own place's
            // name and country.
            assertEquals(row.city.name, row.nameView.getText().toString());
            assertEquals(row.city.country, row.countryView.getText().toString());
            out.add(row.city);
        }
        return out;
    }

    /**
     * Matches on both name and country, since several places share a name; returns null when none
     * matches.
     */
    static CityClock find(List<CityClock> rows, String name, String country) {
        for (CityClock c : rows) {
            if (c.name.equals(name) && c.country.equals(country)) {
                return c;
            }
        }
        return null;
    }

    /**
     * Starting another screen is mimicked by hand: the menu click only records the intent, so the
     * list is paused and stopped before the add screen is built from that intent and settled.
     */
    static AddClockActivity openAddClock(ActivityController<WorldClockActivity> main) throws Exception {
        shadowOf(main.get()).clickMenuItem(R.id.menu_item_add_clock);
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        main.pause().stop();
        AddClockActivity a = Robolectric.buildActivity(AddClockActivity.class, intent).setup().get();
        settle(a);
        return a;
    }

    /**
     * Types the filter, clicks the matching row, checks that the add screen finishes with
     * RESULT_OK, then returns to the list.
     */
    static void pick(ActivityController<WorldClockActivity> main, AddClockActivity a, String filter,
                     String name, String country) throws Exception {
        type(a, filter);
        // If the place is missing, find gives null, indexOf gives -1 and the get below throws,
        // failing the test.
        int row = rows(a).indexOf(find(rows(a), name, country));
        a.timeZoneList.holders.get(row).itemView.performClick();
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // The order follows a real return: restart, deliver the result, then resume, so the list
        // handles the result before it is shown again.
        main.restart();
        shadowOf(main.get()).receiveResult(new Intent(main.get(), AddClockActivity.class), Activity.RESULT_OK, null);
        main.resume();
    }

    @Test
    public void pickingTwoPlacesAddsTwoClocksToTheList() throws Exception {
        // One clock is stored before the list starts, so the picks must be added after it.
        ClockStore db = new ClockStore(RuntimeEnvironment.getApplication(), 20);
        db.saveClock(new ClockConfig(0, "Europe/Berlin", "Berlin", "Germany", 0, true, 0));
        db.release();
        ActivityController<WorldClockActivity> main = Robolectric.buildActivity(WorldClockActivity.class).setup();

        AddClockActivity add = openAddClock(main);
        type(add, "par");
        List<CityClock> shown = rows(add);
        // Two Paris rows with different country lines both appear, which is why pick needs the
        // country too.
        assertTrue(find(shown, "Paris", "Île-de-France, France") != null);
        assertTrue(find(shown, "Paris", "Europe") != null);
        pick(main, add, "par", "Paris", "Île-de-France, France");
        pick(main, openAddClock(main), "tok", "Tokyo", "Asia");

        List<ClockConfig> stored = PreferencesHelper.loadClocks(main.get());
        // One stored clock plus two picks gives 3, in the order they were added.
        assertEquals(3, stored.size());
        assertEquals("Berlin", stored.get(0).title);
        assertEquals("Paris", stored.get(1).title);
        assertEquals("Île-de-France, France", stored.get(1).description);
        assertEquals("Europe/Paris", stored.get(1).timezone);
        assertEquals("Tokyo", stored.get(2).title);
        assertEquals("Asia", stored.get(2).description);
        assertEquals("Asia/Tokyo", stored.get(2).timezone);
        // The text gathered from the list screen must show all three titles.
        String screen = StartAppTest.screen(main.get());
        assertTrue(screen.contains("Paris") && screen.contains("Tokyo") && screen.contains("Berlin"));
    }

    @Test
    public void filterMatchesAnyCaseOnEachTrigger() throws Exception {
        AddClockActivity a = Robolectric.buildActivity(AddClockActivity.class).setup().get();
        settle(a);
        // Empty filter: every zone without '+' or '-', every line of cities and ManualLocations.txt.
        List<CityClock> all = rows(a);
        assertTrue(find(all, "Buenos Aires", "Argentina, America") != null);
        assertTrue(find(all, "Sydney", "New South Wales, Australia") != null);
        assertTrue(find(all, "Johannesburg", "South Africa") != null);
        assertTrue(find(all, "McMurdo Station", "Antarctica") != null);
        assertTrue(find(all, "Port-au-Prince", "America") == null && find(all, "GMT+5", "Etc") == null);
        // The loading indicator is hidden once the first filter has finished.
        assertEquals(android.view.View.INVISIBLE, a.progressLoader.getVisibility());

        // Padding spaces and upper case do not matter: "  PAR " matches names that contain "par"
        // in any case.
        type(a, "  PAR ");
        List<CityClock> par = rows(a);
        for (CityClock c : par) {
            assertTrue(c.name, c.name.toLowerCase().contains("par"));
        }
        assertTrue(find(par, "Paris", "Texas, United States") != null);
        assertTrue(find(par, "Paramaribo", "America") != null);
        // A filter that matches nothing leaves an empty list.
        type(a, "zzzz");
        assertEquals(0, rows(a).size());

        // The Go button and the keyboard's Go key filter again.
        Object before = a.timeZoneList.getAdapter();
        a.findViewById(R.id.filterTimeZoneGo).performClick();
        settle(a);
        // The arguments are evaluated left to right: the old adapter is passed first, then before
        // is reassigned to the new one, so the next check compares against the Go button's
        // adapter.
        assertNotSame(before, before = a.timeZoneList.getAdapter());
        ((EditText) a.findViewById(R.id.filterTimeZone)).onEditorAction(EditorInfo.IME_ACTION_GO);
        settle(a);
        assertNotSame(before, a.timeZoneList.getAdapter());
    }

    /**
     * which is the dialog row index: 0 name, 1 GMT offset now, 2 country or region.
     */
    static void sortBy(AddClockActivity a, int which) throws Exception {
        shadowOf(a).clickMenuItem(R.id.menu_item_sort);
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(which);
        settle(a);
    }

    /** order: the entry of R.array.clocks_sort_order (name, GMT offset now, country or region). */
    static void assertSorted(AddClockActivity a, int order) {
        List<CityClock> rows = rows(a);
        // More than 20 rows, so that the order check covers enough neighbours to mean something.
        assertTrue(rows.size() > 20);
        // One instant for every row, so an offset change during the loop cannot make two rows
        // compare differently.
        long now = System.currentTimeMillis();
        for (int i = 1; i < rows.size(); i++) {
            CityClock x = rows.get(i - 1);
            CityClock y = rows.get(i);
            // Equal neighbours give 0 and pass, so ties may come in any order; offsets are taken
            // from the runtime at that instant, daylight saving included.
            int cmp = order == 0 ? x.name.compareToIgnoreCase(y.name)
                    : order == 1 ? Integer.compare(TimeZone.getTimeZone(x.timeZone.id).getOffset(now),
                            TimeZone.getTimeZone(y.timeZone.id).getOffset(now))
                    : x.country.compareToIgnoreCase(y.country);
            assertTrue(order + ": " + x.name + " before " + y.name, cmp <= 0);
        }
    }

    @Test
    public void eachSortOrderSortsAndSurvivesRotation() throws Exception {
        ActivityController<AddClockActivity> c = Robolectric.buildActivity(AddClockActivity.class).setup();
        // The filter "an" keeps the list large enough for assertSorted and is kept through every
        // step, including recreation.
        type(c.get(), "an");
        assertSorted(c.get(), 0);
        sortBy(c.get(), 1);
        assertSorted(c.get(), 1);
        sortBy(c.get(), 2);
        assertSorted(c.get(), 2);
        // The chosen country order must survive recreating the screen; settle waits for whatever
        // the new instance queues.
        c.recreate();
        settle(c.get());
        assertSorted(c.get(), 2);
        sortBy(c.get(), 0);
        assertSorted(c.get(), 0);
    }

    @Test
    public void unknownZoneFallsBackThroughTheAliasTable() throws Exception {
        // Built without setup, since getTimeZone is called directly and needs no shown screen.
        AddClockActivity a = Robolectric.buildActivity(AddClockActivity.class).get();
        // Removing the old name from the known set forces the lookup through the alias table;
        // finally puts it back because the set is static and shared with other tests.
        TimeZoneTable.validZones.remove("Asia/Calcutta");
        try {
            assertEquals("Asia/Kolkata", a.getTimeZone("Asia/Calcutta").id);
        } finally {
            TimeZoneTable.validZones.add("Asia/Calcutta");
        }
        // An id with no alias is returned unchanged.
        assertEquals("Mars/Olympus", a.getTimeZone("Mars/Olympus").id);
        // The unknown id is logged through a sink that writes on its own worker, so an empty task
        // there is awaited before the message text is checked.
        logging.LogSink sink = diagnostics.Diagnostics.get().timer.sink;
        sink.worker.submit(() -> { }).get(20, TimeUnit.SECONDS);
        assertTrue(sink.messages.toString().contains("Usupported time zone: Mars/Olympus"));
    }
}
