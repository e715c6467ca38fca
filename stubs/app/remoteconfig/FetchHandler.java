// Stand-in for the Firebase Remote Config fetch handler. The server cannot be reached here, so a
// fetch brings no values (see app.fetch.FetchContinuation).
package app.remoteconfig;

import android.content.Context;

import configstore.ConfigCache;

import java.util.HashMap;
import java.util.concurrent.Executor;

public final class FetchHandler {
    public static final long DEFAULT_MINIMUM_FETCH_INTERVAL = 43200L;

    public final FetchMetadata metadata;
    public final HashMap<String, String> customHeaders = new HashMap<>();
    public final ConfigCache fetchedCache;
    public final Executor executor;

    public FetchHandler(Context context, ConfigCache fetchedCache, Executor executor) {
        this.metadata = new FetchMetadata(context);
        this.fetchedCache = fetchedCache;
        this.executor = executor;
    }
}
