// Stand-in for the Firebase Remote Config background task; kind 1 stores the config settings in the
// fetch metadata.
package app.helpers;

import app.config.RemoteConfig;
import app.settings.ConfigSettings;

import java.util.concurrent.Callable;

public final class ConfigTask implements Callable {
    public final RemoteConfig config;
    public final int kind;
    public final ConfigSettings settings;

    public ConfigTask(RemoteConfig config, int kind, ConfigSettings settings) {
        this.config = config;
        this.kind = kind;
        this.settings = settings;
    }

    @Override
    public Object call() {
        config.fetchHandler.metadata.preferences.edit()
                .putLong("fetch_timeout_in_seconds", settings.fetchTimeoutSeconds)
                .putLong("minimum_fetch_interval_in_seconds", settings.minimumFetchIntervalSeconds)
                .commit();
        return null;
    }
}
