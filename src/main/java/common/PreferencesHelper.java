package common;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.android.gms.internal.measurement.ClockStore;

import java.util.ArrayList;

import app.clock.ui.ClockConfig;

/**
 * The default shared preferences (the settings screen's file) and the stored clocks.
 */
public final class PreferencesHelper {
    /**
     * This is the default file, so keys written here are the ones the settings screen reads.
     */
    public static SharedPreferences getPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Every stored clock, in list order.
     */
    public static ArrayList<ClockConfig> loadClocks(Context context) {
        // The tests open the store with the same 20.
        ClockStore db = new ClockStore(context, 20);
        try {
            return db.loadAll();
        } finally {
            // Runs even when loading throws, so every call frees the store it opened.
            db.release();
        }
    }
}
