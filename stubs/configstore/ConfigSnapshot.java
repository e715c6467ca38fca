// Stand-in for the Firebase Remote Config container: one set of JSON values and the time they were fetched.
package configstore;

import app.builders.ConfigBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public final class ConfigSnapshot {
    public final JSONObject values;
    public final long fetchTime;

    public ConfigSnapshot(JSONObject values, long fetchTime) {
        this.values = values;
        this.fetchTime = fetchTime;
    }

    public static ConfigBuilder newBuilder() {
        return new ConfigBuilder();
    }

    public JSONObject toJson() throws JSONException {
        return new JSONObject().put("configs_key", values).put("fetch_time_key", fetchTime);
    }

    public static ConfigSnapshot fromJson(JSONObject json) throws JSONException {
        return new ConfigSnapshot(json.getJSONObject("configs_key"), json.getLong("fetch_time_key"));
    }
}
