// Stand-in for the androidx compat platform-level switch: mode is the running SDK level
// (16 is the oldest level, where a preference has no parent to look up).
package compat;

import android.os.Build;

public final class PlatformState {
    public static final PlatformState current = new PlatformState(Build.VERSION.SDK_INT);

    public final int mode;

    public PlatformState(int mode) {
        this.mode = mode;
    }
}
