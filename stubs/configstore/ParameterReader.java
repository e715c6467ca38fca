// Stand-in for the Firebase Remote Config value reader over the active and default caches.
package configstore;

import android.util.Log;

import org.json.JSONException;

/**
 * notifyRead only logs the key, where Firebase's reader passes each active read to its registered
 * listeners.
 */
public final class ParameterReader {
    public final ConfigCache activeCache;
    public final ConfigCache defaultsCache;

    public ParameterReader(ConfigCache activeCache, ConfigCache defaultsCache) {
        this.activeCache = activeCache;
        this.defaultsCache = defaultsCache;
    }

    public static ConfigSnapshot snapshotOf(ConfigCache cache) {
        return cache.read();
    }

    public static String getCachedString(ConfigCache cache, String key) {
        ConfigSnapshot snapshot = snapshotOf(cache);
        if (snapshot == null) {
            return null;
        }
        try {
            return snapshot.values.getString(key);
        } catch (JSONException e) {
            return null;
        }
    }

    public void notifyRead(ConfigSnapshot snapshot, String key) {
        Log.d("FirebaseRemoteConfig", "Active value read for parameter key '" + key + "'.");
    }

    public static void logMissing(String key, String type) {
        Log.w("FirebaseRemoteConfig", "No value of type '" + type + "' exists for parameter key '" + key + "'.");
    }
}
