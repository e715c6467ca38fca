// Stand-in for the Firebase components OptionalProvider, declarations only.
package components;

import providers.ProviderHandler;

public final class DeferredProvider {
    public static final Object EMPTY = new Object();
    public ProviderHandler handler;
    public Object delegate;
}
