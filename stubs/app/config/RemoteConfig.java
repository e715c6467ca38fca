// Stand-in for the Firebase Remote Config instance: defaults, active and fetched caches of JSON values.
package app.config;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.remoteconfig.FetchHandler;

import configstore.ConfigCache;
import configstore.ParameterReader;

import java.util.concurrent.Executor;

public final class RemoteConfig {
    public final Context context;
    public final Executor executor;
    public final ConfigCache defaultsCache;
    public final FetchHandler fetchHandler;
    public final ParameterReader parameterReader;

    public RemoteConfig(Context context) {
        this.context = context;
        Handler main = new Handler(Looper.getMainLooper());
        // Firebase runs config tasks off the main thread; this stub posts them onto it.
        executor = main::post;
        defaultsCache = new ConfigCache(context, "defaults");
        fetchHandler = new FetchHandler(context, new ConfigCache(context, "fetch"), executor);
        parameterReader = new ParameterReader(new ConfigCache(context, "activate"), defaultsCache);
    }
}
