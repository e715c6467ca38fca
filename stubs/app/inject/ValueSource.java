// Stand-in for the javax Provider, declarations only.
package app.inject;

public interface ValueSource {
    Object get();
}
