// Stand-in for androidx.work ConstraintTrackingWorker, declarations only.
package androidx.work.impl.workers;

import com.google.common.util.concurrent.ListenableFuture;

import futures.PendingFuture;

public abstract class ConstraintTrackingWorker {
    public final Object lock = new Object();
    public volatile boolean areConstraintsUnmet;
    public PendingFuture future;

    public abstract ListenableFuture getForegroundInfoAsync();
}
