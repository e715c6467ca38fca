// Stand-in for the crash-reporting SDK's custom-log store: keeps logged messages, written on its
// own worker thread.
package logging;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class LogSink {

    public final ExecutorService worker = Executors.newSingleThreadExecutor();
    public final List<String> messages = new ArrayList<>();
}
