// Stand-in (declaration) for the consent SDK's storage callback.
package consent;

public interface StorageCallback {
}
