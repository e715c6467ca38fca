// Stand-in for androidx.work WorkManagerImpl: one per application, runs enqueued work on the main looper.
package scheduling;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import executors.BackgroundExecutor;

import work.WorkConfiguration;

public final class WorkScheduler {
    private static WorkScheduler instance;

    public final Context context;
    public final WorkConfiguration configuration;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Object taskExecutor = new BackgroundExecutor(handler);
    public Object launcher;

    private WorkScheduler(Context context, WorkConfiguration configuration) {
        this.context = context;
        this.configuration = configuration;
    }

    public static synchronized WorkScheduler getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            throw new IllegalStateException("WorkScheduler is not initialized for this application");
        }
        return instance;
    }

    public static synchronized void initialize(Context context, WorkConfiguration configuration) {
        // Another application context replaces the instance here, while WorkManager throws on any
        // second initialisation.
        if (instance != null && instance.context == context.getApplicationContext()) {
            throw new IllegalStateException("WorkScheduler is already initialized");
        }
        instance = new WorkScheduler(context.getApplicationContext(), configuration);
    }
}
