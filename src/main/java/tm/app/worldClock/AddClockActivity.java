/*
 * Lets the user pick a city to add as a new clock. loadCities reads a gzipped, tab-separated city
 * asset once and builds CityClock entries, using two lookup maps for country and region names and
 * getTimeZone for the time zone, which caches one TimeZoneInfo per raw id. applyFilter trims and
 * lowercases the search box text and hands it to a single-thread executor as a TaskRunnable, so
 * filter work runs one request at a time, off the UI thread. The result stays RESULT_CANCELED
 * until onCityChosen stores the city and finishes with RESULT_OK. sortOrder survives recreation as
 * an encoded int in the saved-state bundle.
 */
package tm.app.worldClock;

import util.CityDataUtils;

import zones.TimeZoneTable;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.clock.ui.DismissDialogListener;
import app.clock.ui.CityClock;
import app.clock.ui.ClockConfig;
import ui.FilterEditorActionListener;
import app.clock.ui.FilterTextWatcher;
import app.clock.ui.OnboardingClickListener;
import ui.SortOrderClickListener;
import app.clock.ui.TimeZoneInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;

import enums.SortOrderCodec;

import com.google.android.gms.internal.measurement.ClockStore;

import diagnostics.Diagnostics;

import logging.LogEntry;
import logging.LogSink;
import logging.LogTimer;

import app.task.TaskRunnable;

public class AddClockActivity extends Activity {

    public static final int INIT_FLAG;

    static {
        INIT_FLAG = 0;
    }

    public ProgressBar progressLoader;
    public RecyclerView timeZoneList;

    /**
     * Filled by loadCities only after the whole asset has been read, so a null here means the next
     * call reads the asset again.
     */
    public ArrayList cities;
    public ArrayList timeZones;

    /**
     * Holds an entry of the SortOrderCodec.decode table. onCreate sets it to 1, and a restored
     * bundle overrides that.
     */
    public int sortOrder;

    /**
     * A single thread runs the filter tasks in the order they were submitted, so two searches
     * never run at once. onDestroy shuts it down.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Keyed by the raw zone id from the asset, not by the resolved alias, so each distinct id is
     * resolved and logged at most once per activity.
     */
    public final HashMap zoneCache = new HashMap();
    public ArrayList filteredClocks;

    /**
     * Appends to result without clearing it, so the caller passes an empty list. Matches are by
     * substring against the lowercased name, so filter should already be lowercase, as applyFilter
     * provides. For example, the filter "par" matches "Paris" through lowerName "paris". An empty
     * filter copies every clock.
     */
    public static void filterClocks(String filter, ArrayList clocks, ArrayList result) {
        if ("".equals(filter)) {
            result.addAll(clocks);
        } else {
            for (int i = 0; i < clocks.size(); i++) {
                CityClock clock = (CityClock) clocks.get(i);
                // The lowercase name is computed the first time a clock is filtered and then kept
                // on the clock, so later filters skip toLowerCase.
                if (clock.lowerName == null) {
                    clock.lowerName = clock.name.toLowerCase();
                }
                if (clock.lowerName.contains(filter)) {
                    result.add(clock);
                }
            }
        }
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedState) {
        super.onRestoreInstanceState(savedState);
        // The saved int is an index into the decode table; it was produced by
        // SortOrderCodec.encode in onSaveInstanceState.
        sortOrder = SortOrderCodec.decode(3)[savedState.getInt("mSortOrder")];
    }

    /**
     * Each usable line is name, country code, region code and zone id, separated by tabs. Lines
     * with fewer than four fields are skipped, and an unknown country code aborts with a
     * RuntimeException.
     */
    public final ArrayList loadCities() {
        if (cities != null) {
            return cities;
        }

        HashMap countries = CityDataUtils.loadMap(this, "countries");
        HashMap codes = CityDataUtils.loadMap(this, "codes");
        ArrayList result = new ArrayList();
        BufferedReader r = null;
        try {
            r = new BufferedReader(new InputStreamReader(new GZIPInputStream(getAssets().open("cities"))));
            String line;
            while ((line = r.readLine()) != null) {
                String[] parts = line.split("\t");
                if (parts.length >= 4) {
                    String countryName = (String) countries.get(parts[1]);
                    if (countryName == null) {
                        throw new RuntimeException("NULL country for code: " + parts[1]);
                    }
                    // The region key joins the country and region codes with a dot, so "FR" and
                    // "11" look up "FR.11". On a hit the country text becomes "<region>,
                    // <country>".
                    String codeName = (String) codes.get(parts[1] + '.' + parts[2]);
                    if (codeName != null) {
                        countryName = codeName + ", " + countryName;
                    }
                    result.add(new CityClock(parts[0], countryName, getTimeZone(parts[3])));
                }
            }
            cities = result;
        } catch (IOException ex) {
            // Read errors return the partial list without caching it
        } finally {
            // Runs on both success and failure; r is still null if opening the asset threw.
            CityDataUtils.closeQuietly(r);
        }
        return result;
    }

    /**
     * Resolution order: the id itself if it is a valid zone, then its alias if that alias is
     * valid, and otherwise the raw id after logging it.
     */
    public final TimeZoneInfo getTimeZone(String id) {
        TimeZoneInfo dtz = (TimeZoneInfo) zoneCache.get(id);
        if (dtz == null) {
            if (TimeZoneTable.validZones.contains(id)) {
                dtz = new TimeZoneInfo(id);
            } else {
                String alias = (String) TimeZoneTable.zoneAliases.get(id);
                // A missing alias or an alias that is not itself a valid zone leads to the logging
                // path.
                if (!TimeZoneTable.validZones.contains(alias)) {
                    alias = null;
                }
                if (alias == null) {
                    String message = "Usupported time zone: " + id;
                    Log.e("AddClockActivity", message);
                    LogTimer timer = Diagnostics.get().timer;
                    // The entry is stamped with milliseconds since the diagnostics timer started
                    // and is queued on the sink's worker instead of being written here.
                    long elapsed = System.currentTimeMillis() - timer.startTime;
                    LogSink sink = timer.sink;
                    LogEntry entry = new LogEntry(sink, elapsed, message);
                    sink.worker.submit(entry);
                    // Falling back to the raw id keeps the city in the list even when its zone
                    // cannot be matched.
                    alias = id;
                }
                dtz = new TimeZoneInfo(alias);
            }
            zoneCache.put(id, dtz);
        }
        return dtz;
    }

    public final void applyFilter() {
        // Trimmed and lowercased so it compares directly with the lowercase names that
        // filterClocks matches against.
        String filter = ((EditText) findViewById(R.id.filterTimeZone))
                .getText().toString().trim().toLowerCase();

        executor.execute(new TaskRunnable(this, 18, filter));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_clock);

        // This default applies on a fresh start; onRestoreInstanceState runs after onCreate and
        // replaces it when state was saved.
        sortOrder = 1;

        progressLoader = findViewById(R.id.progressLoader);
        timeZoneList = findViewById(R.id.timeZoneList);
        timeZoneList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        // If the user hits the "Go" button on the keyboard, start the search
        EditText filterText = findViewById(R.id.filterTimeZone);
        // The keyboard action key and every text change both go through listeners holding this
        // activity, so the list updates while typing as well as on submit.
        filterText.setOnEditorActionListener(new FilterEditorActionListener(this));
        filterText.addTextChangedListener(new FilterTextWatcher(this));


        Button filterButton = findViewById(R.id.filterTimeZoneGo);
        filterButton.setOnClickListener(new OnboardingClickListener(7, this));

        // Set up front so that leaving by Back reports that no clock was added.
        setResult(RESULT_CANCELED);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        MenuInflater mi = getMenuInflater();
        mi.inflate(R.menu.menu_add_clock, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_item_sort) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.sort);
            // The listener receives the index of the chosen item from the clocks_sort_order array.
            builder.setItems(R.array.clocks_sort_order, new SortOrderClickListener(this, 0));
            builder.setNegativeButton(R.string.cancel, new DismissDialogListener());
            builder.show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs the filter on every return to the foreground, including the first display after
        // onCreate, so the list is built here and not in onCreate.
        applyFilter();
    }

    /**
     * A picked place becomes a new clock at the end of the list (title the city, description its
     * country or region); the screen closes with RESULT_OK.
     */
    public final void onCityChosen(CityClock city) {
        // The store is released in the finally block even if saving throws, and the activity
        // finishes only after a successful save.
        ClockStore db = new ClockStore(this, 20);
        try {
            db.saveClock(new ClockConfig(0, city.timeZone.id, city.name, city.country, 0, true, 0));
        } finally {
            db.release();
        }
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public final void onDestroy() {
        // Queued filter tasks may still complete, but no new ones are accepted after this.
        executor.shutdown();
        super.onDestroy();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the encoded index that onRestoreInstanceState decodes back into sortOrder.
        outState.putInt("mSortOrder", SortOrderCodec.encode(sortOrder));
    }
}
