// Stand-in for Play Core's review error with its error code.
package reviewtasks;

public final class ReviewError extends Exception {
    public final int errorCode;
    public final int kind;

    public ReviewError(int errorCode, int kind) {
        super("Review error code " + errorCode);
        this.errorCode = errorCode;
        this.kind = kind;
    }
}
