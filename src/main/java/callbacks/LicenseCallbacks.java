package callbacks;

/**
 * What the terms dialog buttons need from the licence screen.
 */
public interface LicenseCallbacks {
    void startNextActivity();

    /**
     * This is also called when the terms dialog is cancelled.
     */
    void finish();
}
