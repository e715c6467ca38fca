// Stand-in (declaration) for the ads SDK's overlay error.
package overlay;

public final class OverlayException extends Exception {
    public OverlayException(String message) {
        super(message);
    }
}
