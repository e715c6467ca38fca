// Stand-in for androidx.work WorkerParameters: the per-run parameters handed to a worker.
package androidx.work;

public final class WorkerParameters {
}
