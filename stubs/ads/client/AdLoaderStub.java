// Stand-in for the ads SDK ad loader stub, declarations only.
package ads.client;

public abstract class AdLoaderStub implements AdLoader {
}
