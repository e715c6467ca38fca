// Stand-in for androidx.work Data: output of a run (none is used).
package workresult;

public final class OutputData {
    public static final OutputData EMPTY = new OutputData();
}
