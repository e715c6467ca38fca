// Stand-in for the Firebase CustomThreadFactory, declarations only.
package executors;

import android.os.StrictMode;

public final class PriorityThreadFactory {
    public int priority;
    public StrictMode.ThreadPolicy threadPolicy;
}
