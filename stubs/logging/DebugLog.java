// Stand-in for the ads library's debug log.
package logging;

import android.util.Log;

public final class DebugLog {
    private DebugLog() {
    }

    public static void debug(String message) {
        Log.d("Ads", message);
    }
}
