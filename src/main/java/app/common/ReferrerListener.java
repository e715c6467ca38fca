/*
 * Handles the install referrer service's answer. On response 0 it reads the referrer text through
 * the same client, saves it to the given preferences and runs onReferrer. Any other code, or a
 * failed read, leaves the preferences untouched and skips the callback.
 */
package app.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.RemoteException;
import android.util.Log;

import app.referrer.InstallReferrerClient;

import core.ReferrerStateListener;

/**
 * Stores the install referrer as play_in_ref once the referrer service answers, then runs the
 * tracker again.
 */
public final class ReferrerListener implements ReferrerStateListener {
    public final InstallReferrerClient client;
    public final SharedPreferences preferences;
    public final Context context;
    public final Runnable onReferrer;

    public ReferrerListener(InstallReferrerClient client, SharedPreferences preferences, Context context, Runnable onReferrer) {
        this.client = client;
        this.preferences = preferences;
        this.context = context;
        this.onReferrer = onReferrer;
    }

    @Override
    public void onResult(int responseCode) {
        // Only code 0 is taken as success; every other code is only logged.
        if (responseCode != 0) {
            Log.i("InstallReferrer", "Referrer not available, response " + responseCode);
            return;
        }
        final String referrer;
        try {
            referrer = client.getReferrerDetails().getInstallReferrer();
        } catch (RemoteException | RuntimeException e) {
            e.printStackTrace();
            return;
        }
        // apply updates the in-memory preferences at once, so onReferrer already sees play_in_ref
        // through this SharedPreferences object.
        preferences.edit().putString("play_in_ref", referrer).apply();
        onReferrer.run();
    }
}
