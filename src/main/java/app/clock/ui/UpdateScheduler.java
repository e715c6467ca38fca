/*
 * Hands out one running UpdateThread per action from a map guarded by its own lock, so repeated
 * calls for the same action share one thread.
 */
package app.clock.ui;

import android.content.Context;

import java.util.HashMap;

/**
 * Keeps one update thread per widget update action.
 */
public final class UpdateScheduler {
    public static final UpdateScheduler instance = new UpdateScheduler();

    public final HashMap threads = new HashMap();

    public UpdateThread getOrCreate(final Context context, final Class widgetClass, final String action) {
        synchronized (threads) {
            UpdateThread thread = (UpdateThread) threads.get(action);
            // A thread that was stopped or has ended is replaced by a newly started one; it gets
            // the application context, not the caller's.
            if (thread == null || thread.stopped || !thread.isAlive()) {
                thread = new UpdateThread(context.getApplicationContext(), action);
                threads.put(action, thread);
                thread.start();
            }
            return thread;
        }
    }
}
