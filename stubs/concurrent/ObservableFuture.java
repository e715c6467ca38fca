// Stand-in for the Guava ListenableFuture, declarations only.
package concurrent;

import java.util.concurrent.Future;

public interface ObservableFuture extends Future {
}
