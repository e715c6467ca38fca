// Stand-in for the consent SDK's request parameters.
package consentparams;

public final class ConsentRequestParams {
    public boolean underAgeOfConsent;
    public String appId;
    public Object debugSettings;
}
