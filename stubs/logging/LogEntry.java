// Stand-in for the crash-reporting SDK's custom-log write: keeps the message in its sink and logs it.
package logging;

import android.util.Log;

public final class LogEntry implements Runnable {

    public final LogSink sink;
    public final long elapsed;
    public final String message;

    public LogEntry(LogSink sink, long elapsed, String message) {
        this.sink = sink;
        this.elapsed = elapsed;
        this.message = message;
    }

    @Override
    public void run() {
        synchronized (sink.messages) {
            sink.messages.add(elapsed + " " + message);
        }
        Log.i("Diagnostics", message);
    }
}
