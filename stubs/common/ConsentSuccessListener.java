// Stand-in for the consent SDK's update success listener: a form would be shown only when consent
// is required, which the stand-in never reports.
package common;

import android.app.Activity;
import android.util.Log;

import h4.ConsentStatus;

public final class ConsentSuccessListener {
    public final ConsentStatus info;
    public final int kind;
    public final Activity activity;

    public ConsentSuccessListener(ConsentStatus info, int kind, Activity activity) {
        this.info = info;
        this.kind = kind;
        this.activity = activity;
    }

    public void onConsentInfoUpdateSuccess() {
        Log.i("UserMessaging", "Consent info updated, status " + info.getRequestLocation() + "; no form to show.");
    }
}
