// Stand-in for the room multi-instance invalidation callback, declarations only.
package tracking;

public final class ClientCallback {
    public static int code;
}
