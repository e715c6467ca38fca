// Stand-in for the ads SDK ad loader, declarations only.
package ads.client;

public interface AdLoader {
    void reportLoadFailure(AdRequestInfo request, int count);

    void loadAdFailure(AdRequestInfo request);

    boolean isReady();

    String getAdUnitId();

    String getMediationName();
}
