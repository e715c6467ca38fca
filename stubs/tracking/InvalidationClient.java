// Stand-in for the room MultiInstanceInvalidationClient, declarations only.
package tracking;

public final class InvalidationClient {
    public TableTracker tracker;
}
