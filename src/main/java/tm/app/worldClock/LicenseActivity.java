/*
 * Gates the app on license acceptance. The stored "pref_license_accepted" flag is read first. If
 * it is set, startNextActivity opens the clock list. If it is not set, a dialog that cannot be
 * dismissed shows the terms and passes this activity to its accept, refuse and cancel handlers.
 * startNextActivity chooses the next screen from licenseAccepted and always finishes this
 * activity, so the gate does not stay on the back stack.
 */
package tm.app.worldClock;

import common.PreferencesHelper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.CancelListener;

import dialogs.AcceptListener;
import dialogs.RefuseListener;

import app.holder.RemoteConfigHolder;

import callbacks.LicenseCallbacks;

public class LicenseActivity extends Activity implements LicenseCallbacks {
    /**
     * Read from preferences in checkLicense; startNextActivity branches on it.
     */
    public boolean licenseAccepted;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // All setup, including the super.onCreate call, happens in checkLicense.
        checkLicense(savedInstanceState);
    }

    public final void checkLicense(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final SharedPreferences prefs = PreferencesHelper.getPreferences(this);

        // Check license.
        licenseAccepted = prefs.getBoolean("pref_license_accepted", false);
        if (!licenseAccepted) {
            DisplayMetrics dm = getResources().getDisplayMetrics();
            // Converts 10 dp to pixels using densityDpi over the 160 dpi baseline, so a 480 dpi
            // screen gets 10 × 3 = 30 px.
            int padding = (int) (10 * (dm.densityDpi / 160f));
            TextView view = new TextView(this);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            view.setPadding(padding, padding, padding, padding);
            view.setText(R.string.dialog_accept_terms_of_services);
            try {
                // Makes links in the terms text tappable. A failure here is only printed, and the
                // dialog still appears.
                view.setMovementMethod(LinkMovementMethod.getInstance());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setView(view);
            builder.setTitle(R.string.license_title);
            // Back presses and outside taps do not close the dialog, so the user has to choose a
            // button.
            builder.setCancelable(false);
            builder.setPositiveButton(R.string.license_accept,
                    new AcceptListener(prefs, 1, this));
            builder.setNegativeButton(R.string.license_refuse,
                    new RefuseListener(3, this));
            builder.setOnCancelListener(new CancelListener(2, this));
            builder.show();
        }
        // While the dialog is showing, nothing is started from here; the dialog handlers continue
        // the flow.
        if (licenseAccepted) {
            startNextActivity();
        }
    }

    public final void startNextActivity() {
        Intent intent;
        // An accepted license opens the clock list directly.
        if (licenseAccepted) {
            intent = new Intent(this, WorldClockActivity.class);
        } else {
            // Otherwise the system's current 12/24-hour setting is stored as the app's 24-hour
            // preference, and the remote flag "ux_display_onboarding" chooses between onboarding
            // and the clock list.
            boolean is24HourFormat = DateFormat.is24HourFormat(this);
            SharedPreferences prefs = PreferencesHelper.getPreferences(this);
            prefs.edit().putBoolean(
                    getString(R.string.pref_use_24hour_format_key),
                    is24HourFormat).apply();
            RemoteConfigHolder featureFlags = new RemoteConfigHolder(this);
            Class activity;
            if (featureFlags.getBoolean("ux_display_onboarding")) {
                activity = OnboardingActivity.class;
            } else {
                activity = WorldClockActivity.class;
            }
            intent = new Intent(this, activity);
        }
        startActivity(intent);
        // Finishing removes this screen, so Back from the next screen does not return to the
        // license check.
        finish();
    }
}
