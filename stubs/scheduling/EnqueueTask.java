// Stand-in for androidx.work WorkContinuationImpl: enqueues a periodic request, running its worker every interval.
package scheduling;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import work.PeriodicRequest;
import work.WorkLogger;

/**
 * Runs the worker on the scheduler's handler every interval, the first after one, with nothing
 * persisted; its result is ignored and exceptions are only logged.
 */
public final class EnqueueTask {
    public final PeriodicRequest request;
    public final WorkScheduler scheduler;
    public final WorkOperation operation;

    public EnqueueTask(PeriodicRequest request, WorkScheduler scheduler, WorkOperation operation) {
        this.request = request;
        this.scheduler = scheduler;
        this.operation = operation;
    }

    public void enqueue() {
        final long interval = request.workSpec.intervalDuration;
        scheduler.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                runWorker();
                scheduler.handler.postDelayed(this, interval);
            }
        }, interval);
    }

    void runWorker() {
        try {
            Worker worker = (Worker) request.workSpec.workerClass
                    .getConstructor(Context.class, WorkerParameters.class)
                    .newInstance(scheduler.context, new WorkerParameters());
            worker.doWork();
        } catch (Exception e) {
            WorkLogger.get().warning("WorkScheduler", "Worker " + request.workSpec.workerClass.getName() + " failed: " + e);
        }
    }
}
