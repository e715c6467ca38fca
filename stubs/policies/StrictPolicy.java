// Stand-in for the fragment strict-mode Policy, declarations only.
package policies;

public final class StrictPolicy {
}
