// Stand-in for the fragment FragmentStrictMode, declarations only.
package policies;

public final class StrictModeConfig {
    public static StrictPolicy defaultPolicy;
}
