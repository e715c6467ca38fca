// Stand-in (declaration) for the consent SDK's response error with its error code.
package consent;

public final class ConsentException extends Exception {
    public final int code;

    public ConsentException(String message, int code) {
        super(message);
        this.code = code;
    }
}
