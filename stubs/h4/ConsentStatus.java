// Stand-in for the consent SDK's consent information: 0 unknown, 1 not required, 2 required, 3 obtained.
package h4;

import consentrequest.ConsentRequester;

public final class ConsentStatus {
    public final Object lock = new Object();
    public boolean updateRequested;
    public int status;
    public final ConsentRequester requester = new ConsentRequester(this);

    public int getRequestLocation() {
        synchronized (lock) {
            return status;
        }
    }
}
