// Stand-in for the room InvalidationTracker.Observer, declarations only.
package tracking;

public abstract class TableObserver {
}
