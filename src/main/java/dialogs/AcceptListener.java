/*
 * Click handler for the accepting button of the terms dialog. It records acceptance in the given
 * shared preferences, then asks the callbacks to open the next screen.
 */
package dialogs;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import callbacks.LicenseCallbacks;

/**
 * Accept button of the terms dialog: stores the acceptance, then opens the next screen.
 */
public final class AcceptListener implements DialogInterface.OnClickListener {
    public final SharedPreferences prefs;
    public final int kind;
    public final LicenseCallbacks callbacks;

    public AcceptListener(SharedPreferences prefs, int kind, LicenseCallbacks callbacks) {
        this.prefs = prefs;
        this.kind = kind;
        this.callbacks = callbacks;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The flag is written before moving on, so a later start finds it already set; apply()
        // saves it in the background.
        prefs.edit().putBoolean("pref_license_accepted", true).apply();
        callbacks.startNextActivity();
    }
}
