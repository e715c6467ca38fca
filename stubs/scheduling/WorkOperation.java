// Stand-in for androidx.work OperationImpl: tells whether the enqueue went through.
package scheduling;

public final class WorkOperation {
    public volatile boolean done;
    public volatile Throwable failure;
}
