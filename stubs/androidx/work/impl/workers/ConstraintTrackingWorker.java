// Stand-in for androidx.work ConstraintTrackingWorker, declarations only.
package androidx.work.impl.workers;

import concurrent.ObservableFuture;

import futures.PendingFuture;

public abstract class ConstraintTrackingWorker {
    public final Object ˡ = new Object();
    public volatile boolean ˢ;
    public PendingFuture ˣ;

    public abstract ObservableFuture getForegroundInfoAsync();
}
