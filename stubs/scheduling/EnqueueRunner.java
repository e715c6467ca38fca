// Stand-in for androidx.work EnqueueRunnable: performs the enqueue on the scheduler's executor and completes the operation.
package scheduling;

import work.PeriodicRequest;

/**
 * Stores a RuntimeException from enqueue as failure, then sets done; other throwables escape
 * before done is set.
 */
public final class EnqueueRunner implements Runnable {
    public final WorkScheduler scheduler;
    public final WorkOperation operation;
    public final EnqueueTask task;
    public final PeriodicRequest request;

    public EnqueueRunner(WorkScheduler scheduler, WorkOperation operation, EnqueueTask task, PeriodicRequest request) {
        this.scheduler = scheduler;
        this.operation = operation;
        this.task = task;
        this.request = request;
    }

    @Override
    public void run() {
        try {
            task.enqueue();
        } catch (RuntimeException e) {
            operation.failure = e;
        }
        operation.done = true;
    }
}
