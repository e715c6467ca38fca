// Stand-in for the crash-reporting SDK's non-fatal reporter: keeps each reported throwable and logs it.
package crash;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class CrashReporter {
    private static final CrashReporter INSTANCE = new CrashReporter();

    public final List<Throwable> reported = Collections.synchronizedList(new ArrayList<Throwable>());

    public static CrashReporter getInstance() {
        return INSTANCE;
    }

    public void report(Throwable throwable) {
        reported.add(throwable);
        Log.e("CrashReporter", "Non-fatal reported", throwable);
    }
}
