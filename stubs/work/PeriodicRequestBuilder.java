// Stand-in for androidx.work PeriodicWorkRequest.Builder: builds a periodic request for a worker class.
package work;

public final class PeriodicRequestBuilder extends PeriodicBuilder {

    public PeriodicRequestBuilder(Class workerClass) {
        super(workerClass);
    }

    @Override
    public Object build() {
        return new PeriodicRequest(workSpec);
    }
}
