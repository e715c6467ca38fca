// Stand-in for the Play Core task completion source: owns the task that a request completes.
package tasks;

import com.google.android.gms.internal.ads.ag0;

public final class TaskSource {
    public final ag0 task = new ag0(0);
}
