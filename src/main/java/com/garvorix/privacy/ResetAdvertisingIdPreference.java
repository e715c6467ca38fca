/*
 * A UrlPreference whose setupPreference gives it the reset-advertising-id title and link from
 * string resources and sets mode 2. All four constructors run setupPreference after the superclass
 * constructor, so each way of creating the entry ends in the same state.
 */
package com.garvorix.privacy;

import android.content.Context;
import android.util.AttributeSet;

import tm.app.worldClock.R;

import u6.UrlPreference;

public class ResetAdvertisingIdPreference extends UrlPreference {
    public ResetAdvertisingIdPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupPreference();
    }

    public ResetAdvertisingIdPreference(Context context) {
        super(context);
        setupPreference();
    }

    public ResetAdvertisingIdPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupPreference();
    }

    public ResetAdvertisingIdPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setupPreference();
    }

    public final void setupPreference() {
        setTitle(R.string.pref_reset_advertising_id_title);
        mUrl = getContext().getString(R.string.pref_reset_advertising_id_url);
        // Among the UrlPreference entries in this package, this is the only one that sets mMode to
        // a value other than 1.
        mMode = 2;
    }
}
