/*
 * Connects the add-clock filter field to AddClockActivity.applyFilter; only the after-change
 * callback does any work, and the other two are left empty.
 */
package app.clock.ui;

import android.text.Editable;
import android.text.TextWatcher;

import tm.app.worldClock.AddClockActivity;

/**
 * Filters the add-clock list again on every change of the filter text.
 */
public final class FilterTextWatcher implements TextWatcher {

    public final AddClockActivity activity;

    public FilterTextWatcher(AddClockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Called once per edit, clearing included; the changed text is not passed on, since
        // applyFilter takes no arguments.
        activity.applyFilter();
    }
}
