// Stand-in for androidx.work ListenableWorker.Result.retry(), declarations only.
package results;

public final class DeferredResult {
}
