// Stand-in for androidx.work Worker: a job whose doWork the scheduler calls.
package androidx.work;

import android.content.Context;

import workresult.WorkOutcome;

public abstract class Worker {
    private final Context appContext;
    private final WorkerParameters params;

    public Worker(Context context, WorkerParameters params) {
        this.appContext = context.getApplicationContext();
        this.params = params;
    }

    public final Context getApplicationContext() {
        return appContext;
    }

    public abstract WorkOutcome doWork();
}
