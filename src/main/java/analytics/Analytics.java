package analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.internal.measurement.f0_2;
import com.google.android.gms.internal.measurement.q0_2;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Logs a user action to analytics as an "app_action" event named by the given text.
 */
public final class Analytics {
    private Analytics() {
    }

    public static void logEvent(Context context, String action) {
        final Bundle params = new Bundle();
        params.putString("name", action);
        final f0_2 measurement = FirebaseAnalytics.getInstance(context).ʺ;
        measurement.ʿ(new q0_2(measurement, null, "app_action", params, false));
    }
}
