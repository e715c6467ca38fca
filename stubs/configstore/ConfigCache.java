// Stand-in for the Firebase Remote Config cache: one container kept in memory and in a JSON file.
package configstore;

import android.content.Context;
import android.util.Log;

import app.async.TaskUtils;
import app.pending.AsyncResult;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads and writes the file on the calling thread and returns finished results, where Firebase's
 * cache writes on a background executor; a file that fails to read gives null and is never
 * retried.
 */
public final class ConfigCache {
    private final File file;
    private ConfigSnapshot snapshot;
    private boolean loaded;

    public ConfigCache(Context context, String name) {
        file = new File(context.getFilesDir(), "frc_" + name + ".json");
    }

    public synchronized ConfigSnapshot read() {
        if (!loaded) {
            loaded = true;
            if (file.exists()) {
                try {
                    String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
                    snapshot = ConfigSnapshot.fromJson(new JSONObject(text));
                } catch (IOException | JSONException e) {
                    Log.w("FirebaseRemoteConfig", "Could not read " + file, e);
                }
            }
        }
        return snapshot;
    }

    public AsyncResult put(ConfigSnapshot value) {
        synchronized (this) {
            snapshot = value;
            loaded = true;
            try {
                Files.write(file.toPath(), value.toJson().toString().getBytes(StandardCharsets.UTF_8));
            } catch (IOException | JSONException e) {
                Log.w("FirebaseRemoteConfig", "Could not write " + file, e);
            }
        }
        return TaskUtils.forResult(value);
    }

    public AsyncResult get() {
        return TaskUtils.forResult(read());
    }
}
