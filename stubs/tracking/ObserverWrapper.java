// Stand-in for the room ObserverWrapper: tells its observer which of its tables have changed.
package tracking;

import java.util.HashSet;
import java.util.Set;

public final class ObserverWrapper {
    public TableObserver observer;
    public String[] tableNames;

    public void notifyByTableNames(String[] tables) {
        Set<String> changed = new HashSet<>();
        for (String table : tables) {
            for (String name : tableNames) {
                if (name.equalsIgnoreCase(table)) {
                    changed.add(name);
                }
            }
        }
        if (!changed.isEmpty()) {
            observer.onInvalidated(changed);
        }
    }
}
