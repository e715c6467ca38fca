// Stand-in (declaration) for the consent SDK's storage task.
package tasks;

import consent.StorageCallback;

public final class StorageTask implements Runnable {
    public final String operation;
    public final String key;
    public final StorageCallback[] callbacks;
    public final int kind;
    public final int flags;

    public StorageTask(String operation, String key, StorageCallback[] callbacks, int kind, int flags) {
        this.operation = operation;
        this.key = key;
        this.callbacks = callbacks;
        this.kind = kind;
        this.flags = flags;
    }

    @Override
    public void run() {
    }
}
