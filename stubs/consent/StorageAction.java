// Stand-in (declaration) for the consent SDK's storage action of a response.
package consent;

public final class StorageAction {
    public int type;
    public String key;
}
