// Stand-in for the ads SDK response info binder, declarations only.
package ads.client;

public interface MediationResponseInfo {
    String getMediationAdapterClassName();
}
