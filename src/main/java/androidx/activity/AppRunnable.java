package androidx.activity;

import android.view.View;

import app.clock.ui.ClockItemViewHolder;
import tm.app.worldClock.AddClockActivity;

/**
 * Small runnables of the app; kind picks the body.
 */
public final class AppRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public AppRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // Any kind other than 13 runs the row tick, so target must then be a ClockItemViewHolder.
        switch (kind) {
            case 13: {
                // Shows the loader while the add-clock list is built.
                AddClockActivity activity = (AddClockActivity) target;
                activity.progressLoader.setVisibility(View.VISIBLE);
                // INVISIBLE rather than GONE keeps the list's space in the layout while the loader
                // shows.
                activity.timeZoneList.setVisibility(View.INVISIBLE);
                return;
            }
            default:
                // 14: one tick of a clock row, which also schedules the next one.
                ((ClockItemViewHolder) target).updateDisplay();
        }
    }
}
