package app.clock.ui;

import android.content.Context;

import widgets.WidgetRefresher;

/**
 * Sleeps for interval ms, then sends the widget its update action (only that widget's manifest
 * entry takes it). An interrupt wakes it to read a changed interval; stopped ends it. Until an
 * interval above 0 is set it only waits.
 */
public final class UpdateThread extends Thread {
    public long interval = 0L;
    public volatile boolean stopped = false;

    private final Context context;
    private final String action;

    public UpdateThread(final Context context, final String action) {
        super("UpdateThread " + action);
        this.context = context;
        this.action = action;
        // As a daemon, the thread never keeps the process alive.
        setDaemon(true);
    }

    @Override
    public void run() {
        while (!stopped) {
            long wait;
            synchronized (this) {
                // interval is read under this object's lock, so writers must take the same lock.
                wait = interval;
            }
            try {
                // With no interval set, it sleeps for Long.MAX_VALUE ms, which in effect means
                // until it is interrupted.
                Thread.sleep(wait > 0L ? wait : Long.MAX_VALUE);
            } catch (InterruptedException e) {
                // An interrupt skips the refresh and goes back to reread interval.
                continue;
            }
            if (!stopped) {
                WidgetRefresher.refresh(context, action);
            }
        }
    }
}
