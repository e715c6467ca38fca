// Stand-in for the Play services Task used by Firebase Remote Config: a result that completes once.
package app.pending;

import java.util.concurrent.Executor;
import java.util.function.Function;

public abstract class AsyncResult {
    // The continuation gets this result and may return a value or another AsyncResultImpl.
    public abstract AsyncResultImpl continueWith(Executor executor, Function continuation);

    // The continuation gets the value and runs only on success; failures are handed on.
    public abstract AsyncResultImpl onSuccessTask(Executor executor, Function continuation);
}
