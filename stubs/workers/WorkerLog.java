// Stand-in for androidx.work ConstraintTrackingWorker log tag, declarations only.
package workers;

public final class WorkerLog {
    public static String TAG;
}
