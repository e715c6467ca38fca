// Stand-in (declaration) for the consent SDK's internal manager of the response variant.
package core;

import consent.StorageCallback;

public final class ConsentManager implements StorageCallback {
    public Object store;
    public Object taskExecutor;
    public Object storageCallback;
}
