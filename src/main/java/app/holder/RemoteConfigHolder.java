/*
 * Gives every holder the one process-wide RemoteConfig built for the application context. It reads
 * boolean parameters from its active and default caches, accepting only the words the two patterns
 * allow.
 */
package app.holder;

import android.content.Context;

import app.config.RemoteConfig;

import configstore.ConfigCache;
import configstore.ParameterReader;

import java.util.regex.Pattern;

/**
 * The app's handle on the one remote config instance of the process.
 */
public final class RemoteConfigHolder {
    /**
     * Matching ignores case, so "Yes" and "ON" read as true, and the false pattern also matches
     * the empty string.
     */
    private static final Pattern TRUE = Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);
    private static final Pattern FALSE = Pattern.compile("^(0|false|f|no|n|off|)$", Pattern.CASE_INSENSITIVE);
    private static RemoteConfig shared;

    public final RemoteConfig remoteConfig;

    public RemoteConfigHolder(Context context) {
        // Falls back to the given context only when it has no application context.
        final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        synchronized (RemoteConfigHolder.class) {
            // The shared instance is rebuilt only when its context differs from this one's, so
            // every holder in the process gets the same object.
            if (shared == null || shared.context != app) {
                shared = new RemoteConfig(app);
            }
            remoteConfig = shared;
        }
    }

    /**
     * The active value first, then the default; false when neither reads as a boolean.
     */
    public boolean getBoolean(String key) {
        final ParameterReader reader = remoteConfig.parameterReader;
        final ConfigCache[] caches = {reader.activeCache, reader.defaultsCache};
        for (int i = 0; i < caches.length; i++) {
            final String value = ParameterReader.getCachedString(caches[i], key);
            // A value that is neither true nor false, such as "maybe", is skipped and the next
            // cache is tried.
            if (value != null && (TRUE.matcher(value).matches() || FALSE.matcher(value).matches())) {
                // Only a value from the active cache is reported as read; a default value is not.
                if (i == 0) {
                    reader.notifyRead(ParameterReader.snapshotOf(caches[i]), key);
                }
                return TRUE.matcher(value).matches();
            }
        }
        ParameterReader.logMissing(key, "Boolean");
        return false;
    }
}
