// Stand-in for the Firebase Remote Config fetch metadata, kept in its own preferences file.
package app.remoteconfig;

import android.content.Context;
import android.content.SharedPreferences;

public final class FetchMetadata {
    public final SharedPreferences preferences;

    public FetchMetadata(Context context) {
        preferences = context.getSharedPreferences("frc_settings", Context.MODE_PRIVATE);
    }
}
