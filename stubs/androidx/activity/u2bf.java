// Stand-in for the ads SDK failure-report runnables (kinds 12, 13, 14); the reports have no receiver here, declarations only.
package androidx.activity;

public final class u2bf implements Runnable {
    public final int kind;
    public final Object target;

    public u2bf(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
    }
}
