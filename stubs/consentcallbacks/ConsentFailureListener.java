// Stand-in for the consent SDK's update failure listener; the stand-in update never fails.
package consentcallbacks;

public final class ConsentFailureListener {
    public final int kind;

    public ConsentFailureListener(int kind) {
        this.kind = kind;
    }
}
