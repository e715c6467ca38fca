// Stand-in for the Firebase Remote Config settings.
package app.settings;

import app.remoteconfig.FetchHandler;

public final class ConfigSettings {
    public long fetchTimeoutSeconds = 60L;
    public long minimumFetchIntervalSeconds = FetchHandler.DEFAULT_MINIMUM_FETCH_INTERVAL;
}
