/*
 * Turns a cancel of the dialog, such as a back press, into a finish call on the given
 * LicenseCallbacks, so leaving without a button press ends that screen.
 */
package androidx.fragment.app;

import android.content.DialogInterface;

import callbacks.LicenseCallbacks;

/**
 * Cancel of the terms dialog: closes the app.
 */
public final class CancelListener implements DialogInterface.OnCancelListener {
    public final int kind;
    public final LicenseCallbacks callbacks;

    public CancelListener(int kind, LicenseCallbacks callbacks) {
        this.kind = kind;
        this.callbacks = callbacks;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        callbacks.finish();
    }
}
