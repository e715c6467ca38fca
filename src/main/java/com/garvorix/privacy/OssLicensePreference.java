/*
 * A settings entry that takes its title from a string resource and attaches a
 * PreferenceActionListener with action 1. Every constructor calls setupPreference after the
 * superclass constructor, so entries inflated from XML and entries built in code end up the same.
 */
package com.garvorix.privacy;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;

import tm.app.worldClock.R;

import u6.PreferenceActionListener;

public class OssLicensePreference extends Preference {
    public OssLicensePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupPreference();
    }

    public OssLicensePreference(Context context) {
        super(context);
        setupPreference();
    }

    public OssLicensePreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupPreference();
    }

    public OssLicensePreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setupPreference();
    }

    public final void setupPreference() {
        setTitle(R.string.oss_license_title);
        // The second argument picks the action; the consent entry passes the same listener class
        // 0.
        setOnPreferenceClickListener(new PreferenceActionListener(this, 1));
    }
}
