// Stand-in for the ads SDK's response info of a loaded ad.
package mobileads;

import ads.client.MediationResponseInfo;

public final class AdResponseInfo {
    public MediationResponseInfo info;
}
