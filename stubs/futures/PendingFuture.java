// Stand-in for androidx.work SettableFuture, declarations only.
package futures;

import concurrent.ObservableFuture;

public abstract class PendingFuture {
    public volatile Object value;

    public abstract boolean set(Object value);

    public abstract boolean setFuture(ObservableFuture future);

    public abstract boolean cancel(boolean mayInterruptIfRunning);
}
