/*
 * Click handler for the refusing button of the terms dialog. It stores nothing and only asks the
 * callbacks to finish, so acceptance stays unrecorded.
 */
package dialogs;

import android.content.DialogInterface;

import callbacks.LicenseCallbacks;

/**
 * Refuse button of the terms dialog: closes the app.
 */
public final class RefuseListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final LicenseCallbacks callbacks;

    public RefuseListener(int kind, LicenseCallbacks callbacks) {
        this.kind = kind;
        this.callbacks = callbacks;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        callbacks.finish();
    }
}
