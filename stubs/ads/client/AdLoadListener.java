// Stand-in for an ads SDK client type, declarations only.
package ads.client;

public interface AdLoadListener {
}
