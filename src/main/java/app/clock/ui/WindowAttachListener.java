package app.clock.ui;

import android.view.View;

/**
 * Runs the row's one-second tick only while the row is attached to a window.
 */
public final class WindowAttachListener implements View.OnAttachStateChangeListener {

    public final ClockItemViewHolder holder;

    public WindowAttachListener(ClockItemViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onViewAttachedToWindow(View view) {
        // This starts the tick, and updateDisplay schedules each next one.
        holder.updateDisplay();
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        // This stops the loop, so a detached row does not keep posting ticks.
        holder.handler.removeCallbacks(holder.tickRunnable);
    }
}
