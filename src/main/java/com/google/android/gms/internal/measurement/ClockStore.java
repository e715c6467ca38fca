/*
 * SQLite helper for the clock list: it loads, reads, saves, deletes and reorders ClockConfig rows.
 * After every write it tells the widgets and notification clocks through notifyClocksChanged. The
 * instance methods work on a helper that the caller later releases. The static delete and reorder
 * methods open their own helper at version 20 and release it before notifying.
 */
package com.google.android.gms.internal.measurement;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import app.clock.ui.ClockConfig;
import tm.app.worldClock.NotificationClock;
import widgets.WidgetRefresher;

/**
 * The clock database, WorldClock.db: one row per clock, kept in list order.
 */
public final class ClockStore extends SQLiteOpenHelper {
    /**
     * The column order must match read, which takes the values by position, 0 to 6.
     */
    private static final String[] COLUMNS = {"id", "timezone", "title", "description", "minutes_offset", "display_in_widget", "sort_order"};

    private final Context context;

    public ClockStore(Context context, int version) {
        super(context, "WorldClock.db", null, version);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE clocks (id INTEGER PRIMARY KEY AUTOINCREMENT, timezone TEXT, title TEXT, description TEXT, "
                + "minutes_offset INTEGER, display_in_widget INTEGER, sort_order INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private static ClockConfig read(Cursor c) {
        // display_in_widget is written as 0 or 1, and any non-zero value reads as true.
        return new ClockConfig(c.getInt(0), c.getString(1), c.getString(2), c.getString(3), c.getInt(4), c.getInt(5) != 0, c.getInt(6));
    }

    public ArrayList<ClockConfig> loadAll() {
        ArrayList<ClockConfig> clocks = new ArrayList<ClockConfig>();
        // Ordered by sort_order, with the id breaking ties, so clocks with equal order keep the
        // order in which they were added.
        Cursor c = getReadableDatabase().query("clocks", COLUMNS, null, null, null, null, "sort_order, id");
        try {
            while (c.moveToNext()) {
                clocks.add(read(c));
            }
        } finally {
            c.close();
        }
        return clocks;
    }

    /**
     * The clock with this id, or null.
     */
    public ClockConfig getClock(int id) {
        Cursor c = getReadableDatabase().query("clocks", COLUMNS, "id = ?", new String[] {Integer.toString(id)}, null, null, null);
        try {
            // Ids are unique, so at most one row can match.
            return c.moveToFirst() ? read(c) : null;
        } finally {
            c.close();
        }
    }

    /**
     * Saves the clock. A clock with no id yet (0 or less) is added at the end of the list and gets its id.
     */
    public void saveClock(ClockConfig config) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("timezone", config.timezone);
        values.put("title", config.title);
        values.put("description", config.description);
        values.put("minutes_offset", config.minutesOffset);
        values.put("display_in_widget", config.displayInWidget ? 1 : 0);
        if (config.id <= 0) {
            // The new clock goes one past the highest sort_order. On an empty table, COALESCE
            // turns the NULL maximum into -1, so the first clock gets 0.
            Cursor c = db.rawQuery("SELECT COALESCE(MAX(sort_order), -1) + 1 FROM clocks", null);
            try {
                c.moveToFirst();
                config.order = c.getInt(0);
            } finally {
                c.close();
            }
            values.put("sort_order", config.order);
            // insert returns the new row id, or -1 if the insert fails, and that value is written
            // back into the config.
            config.id = (int) db.insert("clocks", null, values);
        } else {
            values.put("sort_order", config.order);
            db.update("clocks", values, "id = ?", new String[] {Integer.toString(config.id)});
        }
        // Runs after both an insert and an update.
        notifyClocksChanged(context);
    }

    public void release() {
        close();
    }

    /**
     * Tells the widgets and the notification clocks that the clocks changed.
     */
    public static void notifyClocksChanged(Context context) {
        WidgetRefresher.refresh(context, "app.worldClock.DATABASE_UPDATE");
        NotificationClock.updateNotifications(context.getApplicationContext());
    }

    public static void deleteClock(Context context, int id) {
        ClockStore db = new ClockStore(context, 20);
        try {
            db.getWritableDatabase().delete("clocks", "id = ?", new String[] {Integer.toString(id)});
        } finally {
            // Released before notifying, so the database is closed while the widgets refresh.
            db.release();
        }
        notifyClocksChanged(context);
    }

    /**
     * Stores the order of the given clocks as their list order.
     */
    public static void saveOrder(Context context, List<ClockConfig> clocks) {
        ClockStore db = new ClockStore(context, 20);
        try {
            SQLiteDatabase sql = db.getWritableDatabase();
            for (int i = 0; i < clocks.size(); i++) {
                ContentValues values = new ContentValues();
                // The in-memory order is updated along with each row, so the given list matches
                // what is stored; for example, three clocks get 0, 1 and 2 by list position.
                clocks.get(i).order = i;
                values.put("sort_order", i);
                sql.update("clocks", values, "id = ?", new String[] {Integer.toString(clocks.get(i).id)});
            }
        } finally {
            db.release();
        }
        notifyClocksChanged(context);
    }
}
