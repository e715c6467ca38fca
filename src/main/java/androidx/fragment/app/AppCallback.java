package androidx.fragment.app;

import android.view.View;

import app.analytics.ReviewState;
import app.clock.ui.CityClock;
import app.clock.ui.ClockItemViewHolder;

import clock.OnCityClickListener;

import com.google.android.gms.internal.ads.Task;
import com.google.android.play.core.review.ReviewInfo;

import mobileads.PaidEventCallback;

import reviewcallbacks.TaskCompleteListener;

import tm.app.worldClock.AddClockActivity;
import tm.app.worldClock.utils.RelativeLayoutPlus;

/**
 * Small callbacks of the app; kind picks the body: 1 paid event of the banner (the banner holder
 * in target, read by the ad listener), 16 city chosen, 17 row window visibility, 18 review info.
 */
public final class AppCallback implements PaidEventCallback, OnCityClickListener, RelativeLayoutPlus.OnWindowVisibilityChangedListener, TaskCompleteListener {
    public final int kind;
    public final Object target;

    public AppCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Each method casts target to the type of its own kind, so an instance works only for the
     * interface its kind names.
     */
    @Override
    public final void onCityClick(CityClock city) {
        ((AddClockActivity) target).onCityChosen(city);
    }

    /**
     * A row ticks only while its window is shown.
     */
    @Override
    public final void onWindowVisibilityChanged(int visibility) {
        ClockItemViewHolder holder = (ClockItemViewHolder) target;
        if (visibility == View.VISIBLE) {
            // A holder that is not yet bound has no entry, so there is nothing to tick.
            if (holder.entry != null) {
                holder.updateDisplay();
            }
        } else {
            // Removing the pending tick ends the self-scheduling loop until the window shows
            // again.
            holder.handler.removeCallbacks(holder.tickRunnable);
        }
    }

    /**
     * Keeps the ReviewInfo of a finished review request on the requester.
     */
    @Override
    public final void onComplete(Task task) {
        // On a failed request, reviewInfo keeps whatever value it had before, which may be null.
        if (task.isSuccessful()) {
            ((ReviewState) target).reviewInfo = (ReviewInfo) task.getResult();
        }
    }
}
