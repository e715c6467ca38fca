// Stand-in (declaration) for the consent SDK's task executor holder.
package consent;

import java.util.concurrent.Executor;

public final class TaskExecutor {
    public Executor executor;
}
