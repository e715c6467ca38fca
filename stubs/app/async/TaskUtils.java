// Stand-in for the Play services Tasks helpers used by Firebase Remote Config.
package app.async;

import app.pending.AsyncResultImpl;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public final class TaskUtils {
    private TaskUtils() {
    }

    public static AsyncResultImpl forResult(Object value) {
        AsyncResultImpl result = new AsyncResultImpl();
        result.complete(value, null);
        return result;
    }

    public static AsyncResultImpl call(final Callable callable, Executor executor) {
        final AsyncResultImpl result = new AsyncResultImpl();
        executor.execute(() -> {
            try {
                result.complete(callable.call(), null);
            } catch (Exception e) {
                result.complete(null, e);
            }
        });
        return result;
    }
}
