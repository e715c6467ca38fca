/*
 * Click handler for a settings entry that acts by mode. Mode 0 asks the consent manager to show
 * its privacy options form for the activity behind the context. Any other mode starts the
 * open-source licences screen.
 */
package u6;

import android.content.Context;
import android.content.Intent;
import android.preference.Preference;

import com.garvorix.privacy.ManageGDPRConsentPreference;
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity;

import common.ConsentManager;

/**
 * Click on a privacy entry: mode 0 shows the consent options form, mode 1 the open-source licences.
 */
public final class PreferenceActionListener implements Preference.OnPreferenceClickListener {
    public final Preference preference;
    public final int mode;

    public PreferenceActionListener(Preference preference, int mode) {
        this.preference = preference;
        this.mode = mode;
    }

    @Override
    public boolean onPreferenceClick(Preference clicked) {
        // The context comes from the preference held at construction, not from the clicked one
        // passed in.
        final Context context = preference.getContext();
        if (mode == 0) {
            ConsentManager.getInstance(context).showPrivacyOptionsForm(ManageGDPRConsentPreference.getActivity(context));
        } else {
            context.startActivity(new Intent(context, OssLicensesMenuActivity.class));
        }
        // Returning true tells the framework that the click has been handled.
        return true;
    }
}
