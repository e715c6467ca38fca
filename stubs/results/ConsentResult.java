// Stand-in (declaration) for the consent SDK's parsed response.
package results;

import consent.ResponseMessage;

import privacy.PrivacyOptionsState;

public final class ConsentResult {
    public int status;
    public PrivacyOptionsState privacyStatus;
    public ResponseMessage message;
}
