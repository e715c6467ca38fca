// Stand-in for the Guava/androidx settable future, declarations only.
package async;

public interface SettableResult {
    boolean set(Object value);

    boolean setException(Throwable throwable);
}
