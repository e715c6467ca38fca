// Stand-in (declaration) for the consent SDK's privacy options requirement.
package privacy;

public enum PrivacyOptionsState {
    UNKNOWN, REQUIRED, NOT_REQUIRED
}
