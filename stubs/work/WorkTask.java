// Stand-in for androidx.work WorkerWrapper, declarations only.
package work;

import futures.PendingFuture;

public final class WorkTask {
    public PendingFuture resultFuture;
}
