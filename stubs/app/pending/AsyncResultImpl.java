// Stand-in for the Play services Task implementation used by Firebase Remote Config.
package app.pending;

import java.util.ArrayList;
import java.util.concurrent.Executor;
import java.util.function.Function;

public final class AsyncResultImpl extends AsyncResult {
    private final ArrayList<Runnable> waiting = new ArrayList<>();
    private boolean done;
    public Object result;
    public Exception error;

    public void complete(Object value, Exception failure) {
        ArrayList<Runnable> run;
        synchronized (this) {
            // A second completion is ignored here, while Play services throws when a finished task
            // gets another result.
            if (done) {
                return;
            }
            done = true;
            result = value;
            error = failure;
            run = new ArrayList<>(waiting);
            waiting.clear();
        }
        for (Runnable r : run) {
            r.run();
        }
    }

    private void whenDone(Runnable r) {
        synchronized (this) {
            if (!done) {
                waiting.add(r);
                return;
            }
        }
        r.run();
    }

    @Override
    public AsyncResultImpl continueWith(Executor executor, Function continuation) {
        return then(executor, continuation, false);
    }

    @Override
    public AsyncResultImpl onSuccessTask(Executor executor, Function continuation) {
        return then(executor, continuation, true);
    }

    private AsyncResultImpl then(final Executor executor, final Function continuation, final boolean onSuccess) {
        final AsyncResultImpl next = new AsyncResultImpl();
        whenDone(() -> executor.execute(() -> {
            if (onSuccess && error != null) {
                next.complete(null, error);
                return;
            }
            try {
                Object out = continuation.apply(onSuccess ? result : this);
                // Play services continueWith would give the returned task itself as the value;
                // this stub waits for it instead.
                if (out instanceof AsyncResultImpl) {
                    final AsyncResultImpl inner = (AsyncResultImpl) out;
                    inner.whenDone(() -> next.complete(inner.result, inner.error));
                } else {
                    next.complete(out, null);
                }
            } catch (RuntimeException e) {
                next.complete(null, e);
            }
        }));
        return next;
    }
}
