// Stand-in for androidx.work WorkForegroundRunnable, declarations only.
package foreground;

import androidx.work.impl.workers.ConstraintTrackingWorker;

import futures.PendingFuture;

public final class ForegroundTask {
    public PendingFuture future;
    public ConstraintTrackingWorker worker;
}
