// Stand-in (declaration) for the consent SDK's server response.
package consent;

public final class ConsentResponse {
    public int consentStatus;
    public int privacyOptionsStatus;
    public Object errorDetail;
    public String messageBody;
    public Object messageId;
    public Object storedKeys;
    public Object actions;
}
