// Stand-in for the Kotlin Lazy value, declarations only.
package app.holders;

public interface ValueHolder {
    Object getValue();
}
