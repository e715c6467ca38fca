// Stand-in for the install referrer library's logging helper.
package util;

import android.util.Log;

public final class LogUtil {
    private LogUtil() {
    }

    public static void info(String message) {
        Log.i("InstallReferrerClient", message);
    }

    public static void warn(String message) {
        Log.w("InstallReferrerClient", message);
    }

    public static <T> T checkNotNull(T value, String message) {
        if (value == null) {
            throw new IllegalStateException(message);
        }
        return value;
    }
}
