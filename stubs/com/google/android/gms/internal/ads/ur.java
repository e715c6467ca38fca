// Stand-in for the ads SDK logger, declarations only.
package com.google.android.gms.internal.ads;

import android.util.Log;

public final class ur {
    public static void warn(String message) {
        Log.w("Ads", message);
    }

    public static void warn(String message, Throwable throwable) {
        Log.w("Ads", message, throwable);
    }
}
