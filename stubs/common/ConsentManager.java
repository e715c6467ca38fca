// Stand-in for the consent SDK's entry point: one consent state per process; no consent service is
// asked (see consentflow.ConsentUpdateTask).
package common;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import h4.ConsentStatus;

import java.util.function.Supplier;

public final class ConsentManager {
    private static ConsentManager instance;

    public final Context context;
    public final Supplier consentStatusProvider;

    private ConsentManager(Context context) {
        this.context = context;
        final ConsentStatus status = new ConsentStatus();
        consentStatusProvider = () -> status;
    }

    public static synchronized ConsentManager getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.context != app) {
            instance = new ConsentManager(app);
        }
        return instance;
    }

    // No consent service answers here, so there is no privacy options form to show.
    public void showPrivacyOptionsForm(Activity activity) {
        Log.i("UserMessaging", "No privacy options form is available.");
    }
}
