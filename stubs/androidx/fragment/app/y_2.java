// Stand-in for a fragment SpecialEffectsController operation, declarations only.
package androidx.fragment.app;

public final class y_2 {
}
