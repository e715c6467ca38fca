// Stand-in for the Firebase measurement client: keeps every logged event where a caller can read it
// and logs it.
package com.google.android.gms.internal.measurement;

import android.util.Log;

import java.util.ArrayList;

public final class MeasurementClient {
    public final ArrayList<LogEvent> events = new ArrayList<>();

    public void logEvent(LogEvent event) {
        synchronized (events) {
            events.add(event);
        }
        Log.i("FA", "Logging event: " + event.name + ", " + event.params);
    }
}
