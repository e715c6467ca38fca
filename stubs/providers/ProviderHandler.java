// Stand-in for the Firebase Deferred.DeferredHandler, declarations only.
package providers;

public interface ProviderHandler {
    void handle(ValueProvider provider);
}
