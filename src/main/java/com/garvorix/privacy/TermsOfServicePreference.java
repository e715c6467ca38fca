/*
 * A UrlPreference for the terms of service that sets its title, sets mUrl from a string resource,
 * and sets mMode to 1. Each of the four constructors calls setupPreference after the superclass
 * constructor, so every creation path configures the entry the same way.
 */
package com.garvorix.privacy;

import android.content.Context;
import android.util.AttributeSet;

import tm.app.worldClock.R;

import u6.UrlPreference;

public class TermsOfServicePreference extends UrlPreference {
    public TermsOfServicePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupPreference();
    }

    public TermsOfServicePreference(Context context) {
        super(context);
        setupPreference();
    }

    public TermsOfServicePreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupPreference();
    }

    public TermsOfServicePreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setupPreference();
    }

    public final void setupPreference() {
        setTitle(R.string.pref_terms_of_service_title);
        mUrl = getContext().getString(R.string.pref_terms_of_service_url);
        mMode = 1;
    }
}
