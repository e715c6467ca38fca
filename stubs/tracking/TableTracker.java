// Stand-in for the room InvalidationTracker, declarations only.
package tracking;

public final class TableTracker {
    public Iterable observerMap;
}
