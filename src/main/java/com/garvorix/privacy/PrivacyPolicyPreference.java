/*
 * A UrlPreference that fills the inherited mUrl and mMode fields with the privacy policy link and
 * mode 1. Each constructor runs setupPreference only after the superclass constructor returns, so
 * the values set here are not overwritten by base initialization.
 */
package com.garvorix.privacy;

import android.content.Context;
import android.util.AttributeSet;

import tm.app.worldClock.R;

import u6.UrlPreference;

public class PrivacyPolicyPreference extends UrlPreference {
    public PrivacyPolicyPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupPreference();
    }

    public PrivacyPolicyPreference(Context context) {
        super(context);
        setupPreference();
    }

    public PrivacyPolicyPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupPreference();
    }

    public PrivacyPolicyPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setupPreference();
    }

    public final void setupPreference() {
        setTitle(R.string.pref_privacy_policy_title);
        mUrl = getContext().getString(R.string.pref_privacy_policy_url);
        // Mode 1 is shared with the terms-of-service entry, while the advertising-id entry uses 2.
        mMode = 1;
    }
}
