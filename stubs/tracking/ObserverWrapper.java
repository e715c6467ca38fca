// Stand-in for the room ObserverWrapper, declarations only.
package tracking;

public final class ObserverWrapper {
}
