// Stand-in for the Firebase components LazySet, declarations only.
package components;

import java.util.Set;

public final class LazyProviderSet {
    public Set values;
    public Set pendingProviders;
}
