// Stand-in for the AbstractFuture cancellation marker, declarations only.
package futures;

public final class CancelledState {
}
