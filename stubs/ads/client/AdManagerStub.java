// Stand-in for the ads SDK IAdManager stub, declarations only.
package ads.client;

import com.google.android.gms.internal.ads.y9;

public abstract class AdManagerStub extends y9 implements AdManager {
    public AdManagerStub() {
        super("com.google.android.gms.ads.internal.client.IAdManager");
    }
}
