// Stand-in for androidx.work WorkRequest.Builder: holds the spec being built.
package work;

import support.WorkRequestSpec;

public abstract class PeriodicBuilder {
    public final WorkRequestSpec workSpec;

    protected PeriodicBuilder(Class workerClass) {
        workSpec = new WorkRequestSpec(workerClass);
    }

    public abstract Object build();
}
