// Stand-in for Firebase Remote Config activation: a newer fetched container becomes the active one.
package app.config;

import app.async.TaskUtils;

import configstore.ConfigSnapshot;

import java.util.function.Function;

public final class FetchActivator implements Function {
    public final RemoteConfig config;

    public FetchActivator(RemoteConfig config) {
        this.config = config;
    }

    @Override
    public Object apply(Object ignored) {
        ConfigSnapshot fetched = config.fetchHandler.fetchedCache.read();
        ConfigSnapshot active = config.parameterReader.activeCache.read();
        if (fetched == null || (active != null && fetched.fetchTime <= active.fetchTime)) {
            return TaskUtils.forResult(false);
        }
        // Firebase then clears the fetched cache; this stub leaves the fetched container in place.
        config.parameterReader.activeCache.put(fetched);
        return TaskUtils.forResult(true);
    }
}
