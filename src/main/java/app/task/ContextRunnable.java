/*
 * Runs one of two tasks chosen by kind. Kind 0 only casts and dereferences the target. Any other
 * kind passes value and the target, as a Context, to InstallReferrerTracker.logInstallAndReferrer
 * with true.
 */
package app.task;

import android.content.Context;

import app.analytics.InstallReferrerTracker;
import text.TypefaceTarget;

public final class ContextRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final int value;

    public ContextRunnable(Object obj, int value, int kind) {
        this.kind = kind;
        this.target = obj;
        this.value = value;
    }

    @Override
    public final void run() {
        // In case 0 the cast and getClass throw if the target is null or not a TypefaceTarget;
        // nothing else happens.
        switch (this.kind) {
            case 0:
                ((TypefaceTarget) this.target).getClass();
                return;
            default:
                InstallReferrerTracker.logInstallAndReferrer(this.value, (Context) this.target, true);
                return;
        }
    }
}
