// Stand-in for Firebase Analytics: keeps the user properties it is given where a caller can read
// them and logs them; events go through the measurement stand-in in field measurement.
package com.google.firebase.analytics;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.internal.measurement.MeasurementClient;

import java.util.HashMap;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    public final Context context;
    public final HashMap<String, String> userProperties = new HashMap<>();
    public final MeasurementClient measurement = new MeasurementClient();

    private FirebaseAnalytics(Context context) {
        this.context = context;
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // A different context replaces the instance; the library keeps its first one.
        if (instance == null || instance.context != app) {
            instance = new FirebaseAnalytics(app);
        }
        return instance;
    }

    public void setUserProperty(String name, String value) {
        synchronized (userProperties) {
            userProperties.put(name, value);
        }
        Log.i("FA", "Setting user property: " + name + ", " + value);
    }
}
