package util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;

/**
 * Reads the add-clock screen's lookup assets: lines of key TAB value.
 */
public final class CityDataUtils {

    /** A read error leaves the map with the lines read so far. */
    public static HashMap loadMap(Context context, String asset) {
        HashMap map = new HashMap();
        BufferedReader r = null;
        try {
            r = new BufferedReader(new InputStreamReader(context.getAssets().open(asset), "UTF-8"));
            String line;
            while ((line = r.readLine()) != null) {
                int tab = line.indexOf('\t');
                // tab > 0 skips lines with no tab and lines whose key is empty. The value may be
                // empty and may hold further tabs.
                if (tab > 0) {
                    // A repeated key keeps the value from its last line.
                    map.put(line.substring(0, tab), line.substring(tab + 1));
                }
            }
        } catch (IOException ex) {
            // Partial map
        } finally {
            // Runs even when open threw. r is still null then, and closeQuietly ignores that.
            closeQuietly(r);
        }
        return map;
    }

    /**
     * Ignores null and swallows errors from close, so it can be called from finally blocks.
     */
    public static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
