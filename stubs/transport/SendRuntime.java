// Stand-in for the datatransport TransportRuntime, declarations only.
package transport;

public final class SendRuntime {
    private static SendRuntime instance;
    public Uploader uploader;

    /**
     * Returns null here; TransportRuntime throws when not initialized.
     */
    public static SendRuntime getInstance() {
        return instance;
    }
}
