/*
 * A settings entry for opening consent management. Each constructor runs setupPreference after the
 * base Preference is built. setupPreference fixes the key, blanks the title, and reads the current
 * ConsentStatus from ConsentManager. When the request location is 0 or 1, it disables the entry
 * and shows "-". It then attaches a PreferenceActionListener with action 0. getActivity is a
 * static helper that walks ContextWrapper base contexts until it reaches an Activity.
 */
package com.garvorix.privacy;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.preference.Preference;
import android.util.AttributeSet;

import h4.ConsentStatus;
import common.ConsentManager;

import u6.PreferenceActionListener;

public class ManageGDPRConsentPreference extends Preference {
    public static final int MODE_DEFAULT = 0;

    public ManageGDPRConsentPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupPreference();
    }

    public ManageGDPRConsentPreference(Context context) {
        super(context);
        setupPreference();
    }

    public ManageGDPRConsentPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupPreference();
    }

    public ManageGDPRConsentPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setupPreference();
    }

    public static Activity getActivity(Context context) {
        if(context != null) {
            if(context instanceof Activity) {
                return (Activity) context;
            } else if(context instanceof ContextWrapper) {
                // Recursion unwraps nested wrappers one layer per call, so a themed wrapper around
                // an Activity returns that Activity after one step. A chain ending in a context
                // that is neither an Activity nor a wrapper returns null.
                return getActivity(((ContextWrapper) context).getBaseContext());
            }
        }

        return null;
    }

    public final void setupPreference() {
        setKey("GDPR_KEY");
        setTitle("");

        ConsentManager consentManager = ConsentManager.getInstance(getContext());
        ConsentStatus consentStatus = (ConsentStatus) consentManager.consentStatusProvider.get();
        // The entry is disabled when the status code is 1 or 0
        boolean disableManageConsent = (consentStatus.getRequestLocation() == 1 ||
                consentStatus.getRequestLocation() == 0);

        if (disableManageConsent) {
            setEnabled(false);
            setTitle("-");
        }

        // The listener is attached even when the entry was disabled above; Android does not
        // deliver clicks to a disabled Preference.
        setOnPreferenceClickListener(new PreferenceActionListener(this, 0));
    }
}
