// Stand-in for the Firebase Remote Config container builder.
package app.builders;

import configstore.ConfigSnapshot;

import org.json.JSONException;
import org.json.JSONObject;

public final class ConfigBuilder {
    public JSONObject configs = new JSONObject();
    public long fetchTime;

    public ConfigSnapshot build() throws JSONException {
        return new ConfigSnapshot(new JSONObject(configs.toString()), fetchTime);
    }
}
