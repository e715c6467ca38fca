// Stand-in for the Firebase Remote Config fetch step. Within the minimum interval the cached fetch
// is kept; otherwise the (unreachable) server is asked, which brings an empty set of values.
package app.fetch;

import android.util.Log;

import app.async.TaskUtils;
import app.pending.AsyncResultImpl;
import app.remoteconfig.FetchHandler;

import configstore.ConfigSnapshot;

import java.util.HashMap;
import java.util.function.Function;

import org.json.JSONObject;

public final class FetchContinuation implements Function {
    public final FetchHandler handler;
    public final long minimumIntervalSeconds;
    public final HashMap headers;

    public FetchContinuation(FetchHandler handler, long minimumIntervalSeconds, HashMap headers) {
        this.handler = handler;
        this.minimumIntervalSeconds = minimumIntervalSeconds;
        this.headers = headers;
    }

    @Override
    public Object apply(Object cachedTask) {
        ConfigSnapshot cached = (ConfigSnapshot) ((AsyncResultImpl) cachedTask).result;
        long now = System.currentTimeMillis();
        long last = handler.metadata.preferences.getLong("last_fetch_time_in_millis", -1L);
        if (cached != null && last >= 0 && now - last < minimumIntervalSeconds * 1000L) {
            return TaskUtils.forResult(cached);
        }
        // The headers are never sent; the library adds them to each fetch request.
        Log.i("FirebaseRemoteConfig", "No config server is reachable; the fetch brings no values.");
        handler.metadata.preferences.edit().putLong("last_fetch_time_in_millis", now).apply();
        return handler.fetchedCache.put(new ConfigSnapshot(new JSONObject(), now));
    }
}
