// Stand-in for androidx.work ListenableWorker.Result: the outcome of one run.
package workresult;

public abstract class WorkOutcome {
}
