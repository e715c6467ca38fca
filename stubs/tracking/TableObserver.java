// Stand-in for the room InvalidationTracker.Observer.
package tracking;

import java.util.Set;

public abstract class TableObserver {
    public abstract void onInvalidated(Set<String> tables);
}
