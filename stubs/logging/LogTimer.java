// Stand-in for the crash-reporting SDK's log clock: start time and the sink messages go to.
package logging;

public final class LogTimer {

    public final long startTime = System.currentTimeMillis();
    public final LogSink sink;

    public LogTimer(LogSink sink) {
        this.sink = sink;
    }
}
