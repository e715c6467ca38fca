// Stand-in for the Firebase Provider, declarations only.
package providers;

public interface ValueProvider {
    Object get();
}
