// Stand-in for androidx.work PeriodicWorkRequest: a worker class to run with its spec.
package work;

import support.WorkRequestSpec;

public final class PeriodicRequest {
    public final WorkRequestSpec workSpec;

    public PeriodicRequest(WorkRequestSpec workSpec) {
        this.workSpec = workSpec;
    }
}
