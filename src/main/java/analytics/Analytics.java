package analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.internal.measurement.LogEvent;
import com.google.android.gms.internal.measurement.MeasurementClient;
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
        // Every action is logged under the one event name app_action. The action text is carried
        // only in the name parameter.
        final MeasurementClient measurement = FirebaseAnalytics.getInstance(context).measurement;
        measurement.logEvent(new LogEvent(measurement, null, "app_action", params, false));
    }
}
