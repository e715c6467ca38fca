// Stand-in for androidx.work SettableFuture, declarations only.
package futures;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * The methods have no bodies, unlike androidx SettableFuture.
 */
public abstract class PendingFuture {
    public volatile Object value;

    public abstract boolean set(Object value);

    public abstract boolean setFuture(ListenableFuture future);

    public abstract boolean cancel(boolean mayInterruptIfRunning);
}
