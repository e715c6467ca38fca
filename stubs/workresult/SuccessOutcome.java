// Stand-in for androidx.work ListenableWorker.Result.Success: a run that succeeded with its output.
package workresult;

public final class SuccessOutcome extends WorkOutcome {
    public final OutputData output;

    public SuccessOutcome(OutputData output) {
        this.output = output;
    }
}
