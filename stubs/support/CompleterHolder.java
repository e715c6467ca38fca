// Stand-in for the Firebase DelegatingScheduledFuture completer, declarations only.
package support;

public final class CompleterHolder {
    public Object future;
}
