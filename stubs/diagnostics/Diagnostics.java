// Stand-in for the crash-reporting SDK's entry point: one instance holding the log timer.
package diagnostics;

import logging.LogSink;
import logging.LogTimer;

public final class Diagnostics {

    private static final Diagnostics INSTANCE = new Diagnostics();

    public final LogTimer timer = new LogTimer(new LogSink());

    public static Diagnostics get() {
        return INSTANCE;
    }
}
