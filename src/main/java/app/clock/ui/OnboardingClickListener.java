package app.clock.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import tm.app.worldClock.AddClockActivity;
import tm.app.worldClock.WorldClockWidget;
import tm.app.worldClock.WorldClockWidget1x1;
import tm.app.worldClock.WorldClockWidget2x1;
import tm.app.worldClock.WorldClockWidgetResizable;

/**
 * Click handler for {@link OnboardingAdapter} pages and for {@link AddClockActivity}.
 * <p>Pins a widget or closes the onboarding; for any other {@link #type} it hides the keyboard
 * and applies the filter of the {@link AddClockActivity} target.</p>
 */
 public final class OnboardingClickListener implements View.OnClickListener {

    /**
     * Pins the 1x1 clock widget
     */
    public static final int WIDGET_1X1 = 0;

    /**
     * Pins the 2x1 clock widget
     */
    public static final int WIDGET_2X1 = 1;

    /**
     * Pins the 4x1 clock widget
     */
    public static final int WIDGET_4X1 = 2;

    /**
     * Pins the resizable clock widget
     */
    public static final int WIDGET_RESIZE = 3;

    /**
     * Closes the onboarding
     */
    public static final int CLOSE_ACTIVITY = 4;

    /**
     * Closes the onboarding
     */
    static final int CLOSE_ACTIVITY_BUTTON = 5;

    /**
     * Closes the onboarding
     */
    public static final int CANCEL_ACTIVITY_BUTTON = 6;

    /**
     * One of the constants above; any value not matched by a case makes the click treat target as
     * an AddClockActivity.
     */
    public final int type;

    /**
     * An OnboardingAdapter for the widget and close types, an AddClockActivity for any other type;
     * the cast in onClick fails if these disagree.
     */
    public final Object target;

    /**
     * Constructs the click listener.
     * @param type See constants in this class
     */
    public OnboardingClickListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        // Widget cases rely on pinWidget, which throws below Android O or when the launcher cannot
        // pin widgets.
        switch (type) {
            case WIDGET_1X1:
                ((OnboardingAdapter) target).pinWidget(view.getContext(), WorldClockWidget1x1.class, "1x1");
                break;
            case WIDGET_2X1:
                ((OnboardingAdapter) target).pinWidget(view.getContext(), WorldClockWidget2x1.class, "2x1");
                break;
            case WIDGET_4X1:
                ((OnboardingAdapter) target).pinWidget(view.getContext(), WorldClockWidget.class, "4x1");
                break;
            case WIDGET_RESIZE:
                ((OnboardingAdapter) target).pinWidget(view.getContext(), WorldClockWidgetResizable.class, "Resizable");
                break;
            // The three close types act the same; they differ only in which view they are attached
            // to.
            case CLOSE_ACTIVITY:
                ((OnboardingAdapter) target).advancer.advance();
                break;
            case CLOSE_ACTIVITY_BUTTON:
                ((OnboardingAdapter) target).advancer.advance();
                break;
            case CANCEL_ACTIVITY_BUTTON:
                ((OnboardingAdapter) target).advancer.advance();
                break;
            default:
                AddClockActivity activity = (AddClockActivity) target;
                InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                // With no focused view there is no window token to hide the keyboard from, so that
                // step is skipped but the filter still runs.
                View focusedView = activity.getCurrentFocus();
                if (focusedView != null && inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
                }
                activity.applyFilter();
        }
    }
}
