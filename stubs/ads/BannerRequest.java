// Stand-in for the ads SDK's ad request.
package ads;

import adrequest.RequestBuilder;

public final class BannerRequest {
    public final RequestBuilder builder;

    public BannerRequest(RequestBuilder builder) {
        this.builder = builder;
    }
}
