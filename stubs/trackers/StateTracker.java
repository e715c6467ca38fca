// Stand-in for the androidx.work ConstraintTracker, declarations only.
package trackers;

public final class StateTracker {
    public Object currentState;
}
