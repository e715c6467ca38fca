// Stand-in for the Firebase measurement "log event" message: origin, name and parameters of one event.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

public final class LogEvent {
    public final MeasurementClient target;
    public final String origin;
    public final String name;
    public final Bundle params;
    public final boolean flag;

    public LogEvent(MeasurementClient target, String origin, String name, Bundle params, boolean flag) {
        this.target = target;
        this.origin = origin;
        this.name = name;
        this.params = params;
        this.flag = flag;
    }
}
