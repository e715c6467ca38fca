// Stand-in for androidx.work WorkLauncher, declarations only.
package work;

public interface WorkLauncher {
    void stopWork(WorkToken token, int reason);
}
