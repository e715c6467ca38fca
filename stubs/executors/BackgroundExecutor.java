// Stand-in for androidx.work TaskExecutor: runs its serial tasks in order on the given Handler's looper.
package executors;

import android.os.Handler;

import java.util.concurrent.Executor;

public final class BackgroundExecutor {
    public final Executor serialExecutor;

    public BackgroundExecutor(final Handler handler) {
        serialExecutor = new Executor() {
            @Override
            public void execute(Runnable command) {
                handler.post(command);
            }
        };
    }
}
