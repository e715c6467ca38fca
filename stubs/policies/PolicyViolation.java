// Stand-in for the fragment strict-mode Violation, declarations only.
package policies;

public abstract class PolicyViolation extends RuntimeException {
}
