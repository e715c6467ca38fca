// Stand-in for androidx.work WorkSpec: worker class, interval and flex of a request.
package support;

public final class WorkRequestSpec {
    public static final String TAG = "WorkSpec";

    public final Class workerClass;
    public long intervalDuration;
    public long flexDuration;

    public WorkRequestSpec(Class workerClass) {
        this.workerClass = workerClass;
    }
}
