package ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import app.clock.ui.OnboardingClickListener;
import tm.app.worldClock.AddClockActivity;

/**
 * The keyboard's Go key on the filter field acts as the Go button: hides the keyboard and filters.
 */
public final class FilterEditorActionListener implements TextView.OnEditorActionListener {

    public final AddClockActivity activity;

    public FilterEditorActionListener(AddClockActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Returning false for other actions leaves their default handling to the field.
        if (actionId != EditorInfo.IME_ACTION_GO) {
            return false;
        }
        // Runs the Go button's own click handling with this view, so the key and the button filter
        // the same way.
        new OnboardingClickListener(7, activity).onClick(view);
        // true consumes the Go action, so the keyboard does nothing more with it.
        return true;
    }
}
