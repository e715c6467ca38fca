// Stand-in for the Firebase measurement "log event" message: origin, name and parameters of one event.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

public final class q0_2 {
    public final f0_2 target;
    public final String origin;
    public final String name;
    public final Bundle params;
    public final boolean flag;

    public q0_2(f0_2 target, String origin, String name, Bundle params, boolean flag) {
        this.target = target;
        this.origin = origin;
        this.name = name;
        this.params = params;
        this.flag = flag;
    }
}
